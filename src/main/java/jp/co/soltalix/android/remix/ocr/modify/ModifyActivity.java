/*
 * Takes the image Mat held by the application, estimates the card's four corners from an edge map,
 * and shows the image in a TrimView where the corners can be dragged. GoToShow flattens the
 * adjusted corners into one float array and opens ShowActivity with it. When that screen answers
 * RST_SAVED, its intent is passed on unchanged as this screen's result and the screen closes;
 * clickBackButton just closes it.
 */
package jp.co.soltalix.android.remix.ocr.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import jp.co.soltalix.android.remix.EsmApplication;
import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.databinding.ModifyactivityBinding;
import jp.co.soltalix.android.remix.ocr.showfrag.ShowActivity;
import jp.co.soltalix.android.remix.ocr.utility.ImageManager;

/**
 * 名刺の四隅を TrimView で調整する画面
 */
public class ModifyActivity extends Activity {
    private ModifyactivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModifyactivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnTrimBack.setOnClickListener(new BackButtonClickListener(this));
        binding.btnTrimTrim.setOnClickListener(new GoToShowClickListener(this));

        // 名刺の輪郭(エッジ)から四隅を求める
        Mat image = ((EsmApplication) getApplication()).getMatImage();
        Bitmap bitmap = ImageManager.matToBitmap(image);
        Mat edges = new Mat();
        // Edge map steps: gray, 5x5 Gaussian blur, Canny with thresholds 50 and 150, then a 3x3
        // dilation that thickens edges so small gaps in the card outline join up.
        Imgproc.cvtColor(image, edges, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(edges, edges, new Size(5, 5), 0);
        Imgproc.Canny(edges, edges, 50, 150);
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));
        Point[] corners = ImageManager.getTetragonPoint(edges, bitmap);
        edges.release();

        PointF[] points = new PointF[4];
        // Exactly four corners are read, so getTetragonPoint must return at least four points;
        // they become PointF values for TrimView.
        for (int i = 0; i < 4; i++) {
            points[i] = new PointF((float) corners[i].x, (float) corners[i].y);
        }
        TrimView trimView = binding.ivTrimTrim;
        // The second argument is true for a portrait bitmap, one taller than it is wide.
        trimView.setView(bitmap, bitmap.getHeight() > bitmap.getWidth(), false, Const.TRIM_VIEW_WIDTH, Const.TRIM_VIEW_HEIGHT);
        trimView.setPoint(points);
        trimView.drowTrim();
    }

    void clickBackButton() {
        finish();
    }

    /**
     * 調整した四隅(左上・右上・右下・左下の x, y)を渡して切り抜き結果の画面を開く
     */
    void GoToShow() {
        PointF[] points = binding.ivTrimTrim.getPoint();
        float[] corners = new float[8];
        for (int i = 0; i < 4; i++) {
            // Point i fills slots 2i and 2i+1; the bottom-right corner, point 2, lands in slots 4
            // and 5.
            corners[i * 2] = points[i].x;
            corners[i * 2 + 1] = points[i].y;
        }
        startActivityForResult(new Intent(this, ShowActivity.class).putExtra(Const.INTENT_URI_TRIM, corners), Const.REQ_MODIFY_TRIM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.REQ_MODIFY_TRIM && resultCode == Const.RST_SAVED) {
            setResult(Const.RST_SAVED, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        binding.ivTrimTrim.recycle();
        super.onDestroy();
    }
}
