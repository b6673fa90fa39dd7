/*
 * Rebuilds the adjusted corners from the intent, cuts the card out of the application's image Mat
 * with CutCourner and shows the result. The rotate buttons turn the shown bitmap 90 degrees either
 * way. The next button stores the bitmap as a quality-90 JPEG in the application, clears the Mat
 * there and returns RST_SAVED, while button1 closes without setting a result.
 */
package jp.co.soltalix.android.remix.ocr.showfrag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import jp.co.soltalix.android.remix.EsmApplication;
import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.databinding.ShowOcrBinding;
import jp.co.soltalix.android.remix.ocr.utility.ImageManager;

/**
 * 切り抜いた名刺を表示し、回転してから確定する画面
 */
public class ShowActivity extends Activity {
    private ShowOcrBinding binding;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShowOcrBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 四隅は左上・右上・右下・左下の順、cutcourner には右下・右上・左上・左下の順で渡す
        float[] c = getIntent().getFloatArrayExtra(Const.INTENT_URI_TRIM);
        ArrayList<Point> sortPt = new ArrayList<>();
        // Indices 2, 1, 0, 3 read slots 4-5, 2-3, 0-1 and 6-7, turning the incoming order into the
        // one cutcourner takes.
        for (int i : new int[] { 2, 1, 0, 3 }) {
            sortPt.add(new Point(c[i * 2], c[i * 2 + 1]));
        }
        Mat card = CutCourner.cutcourner(((EsmApplication) getApplication()).getMatImage(), sortPt, CutCourner.INTER_NORMAl, false);
        mBitmap = ImageManager.matToBitmap(card);
        // The Mat is released once it has been turned into a bitmap.
        card.release();
        binding.image.setImageBitmap(mBitmap);

        binding.buttonRotate.setOnClickListener(v -> rotate(90));
        binding.buttonRerotate.setOnClickListener(v -> rotate(-90));
        binding.button1.setOnClickListener(v -> finish());
        binding.buttonNext.setOnClickListener(v -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            EsmApplication app = (EsmApplication) getApplication();
            app.setOcrImage(out.toByteArray());
            app.clearMatImage();
            setResult(Const.RST_SAVED, new Intent());
            finish();
        });
    }

    private void rotate(float angle) {
        // mBitmap is replaced each time, so the next button compresses whichever orientation was
        // shown last.
        mBitmap = ImageManager.rotateBmp(mBitmap, angle);
        binding.image.setImageBitmap(mBitmap);
    }
}
