/*
 * Loads the chosen picture, scales it to the fixed OCR size and keeps it as an OpenCV Mat in
 * fullmat. It shows a copy with the outline of the first rectangle the search found drawn in
 * green. The language and trim buttons get their own listeners, each given this activity. When the
 * screen started with request code 950 returns RST_SAVED, the chosen language number is added to
 * the returned intent, which is passed up before this screen closes.
 */
package jp.co.soltalix.android.remix.ocr.camerafrag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import org.opencv.core.Mat;
import org.opencv.core.Point;

import java.util.List;

import jp.co.soltalix.android.remix.R;
import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.ocr.utility.ImageManager;

/**
 * 名刺画像を表示し、検出した名刺の枠を示す画面。OCR言語の選択(LanguageButtonClickListener)と
 * 切り抜き(TrimButtonClickListener)を行う。
 */
public class ClipGarallyActivity extends Activity {
    Mat fullmat;
    Button btnLanguage;
    /**
     * Starts at 1; onActivityResult adds its current value to the returned intent.
     */
    int selectedLanguage = 1;
    String[] language_items;
    AlertDialog.Builder ocrDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_camera_activity);
        // 最初の Mat より前に OpenCV のネイティブライブラリを読み込む
        nu.pattern.OpenCV.loadLocally();
        btnLanguage = findViewById(R.id.language_button);
        ocrDialog = new AlertDialog.Builder(this);
        btnLanguage.setOnClickListener(new LanguageButtonClickListener(this));
        findViewById(R.id.btn_trim_trim).setOnClickListener(new TrimButtonClickListener(this));

        Uri uri = Uri.parse(getIntent().getStringExtra(Const.INTENT_URI_GALLERY));
        Bitmap bitmap = ImageManager.readBitmap(getContentResolver(), uri, 1);
        // An unreadable picture ends the screen at once, before any Mat is made.
        if (bitmap == null) {
            EsmUtil.showToast(this, getString(R.string.meishi_trim_toast_null_bitmap), false, true);
            finish();
            return;
        }
        bitmap = ImageManager.fitBmpResize(bitmap, (int) Const.BMP_WIDTH, (int) Const.BMP_HEIGHT);
        fullmat = ImageManager.bitmapToMat(bitmap);

        // 検出した名刺の枠を表示用の画像に描く
        FoundRectangles found = RectangleSearch.search(fullmat.clone());
        // Canvas needs a mutable bitmap, so the outline goes on this copy and the scaled bitmap
        // stays unmarked.
        Bitmap preview = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (!found.listOfCorner.isEmpty()) {
            Paint paint = new Paint();
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(Const.TRIM_LINE_THICKNESS * 2);
            Canvas canvas = new Canvas(preview);
            List<Point> corners = found.listOfCorner.get(0);
            for (int i = 0; i < corners.size(); i++) {
                Point from = corners.get(i);
                // The modulo closes the outline: with four corners, i = 3 joins the last corner
                // back to the first.
                Point to = corners.get((i + 1) % corners.size());
                canvas.drawLine((float) from.x, (float) from.y, (float) to.x, (float) to.y, paint);
            }
        }
        // Every found frame is freed here, since only the corner lists are used.
        for (Mat frame : found.listOfMat) {
            frame.release();
        }
        ((ImageView) findViewById(R.id.image_view)).setImageBitmap(preview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 950 && resultCode == Const.RST_SAVED) {
            data.putExtra(Const.INTENT_OCR_LANGUAGE, selectedLanguage);
            setResult(Const.RST_SAVED, data);
            finish();
        }
    }
}
