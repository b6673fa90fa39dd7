/*
 * Robolectric tests of the card OCR flow. Synthetic photos are written to the cache and handed to
 * MainViewActivity through its JavaScript bridge as a camera or gallery result. Each next screen
 * (clip, modify, show) is built from the intent the screen before it started. Results are then
 * passed back down the chain by hand, innermost first, and the page script is checked. A separate
 * test reads TrimView's private fields by reflection to check how a portrait bitmap fits a
 * landscape view.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Base64;

import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmJavaScriptExtension;
import jp.co.soltalix.android.remix.ocr.camerafrag.ClipGarallyActivity;
import jp.co.soltalix.android.remix.ocr.modify.ModifyActivity;
import jp.co.soltalix.android.remix.ocr.modify.TrimView;
import jp.co.soltalix.android.remix.ocr.showfrag.ShowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BizcardTest {

    /** A 960x1280 photo: dark ground, and a light 700x440 card turned by the given angle, or none. */
    private static void takePicture(File file, float angle, boolean card) throws Exception {
        // The card spans 130..830 by 420..860, centered on (480, 640), the point the canvas turns
        // about, so any angle keeps it centered; PNG keeps the colors exact.
        Bitmap photo = Bitmap.createBitmap(960, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(40, 40, 48));
        if (card) {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(235, 235, 225));
            // A positive angle turns clockwise on screen, since y grows downward.
            canvas.rotate(angle, 480, 640);
            canvas.drawRect(130, 420, 830, 860, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int greenPixels(ImageView view) {
        Bitmap preview = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int count = 0;
        // Every second pixel in each direction is sampled, a quarter of the image. Only exact
        // Color.GREEN counts, which the photo's gray tones never are, so the count stays 0 unless
        // an outline was drawn.
        for (int y = 0; y < preview.getHeight(); y += 2) {
            for (int x = 0; x < preview.getWidth(); x += 2) {
                count += preview.getPixel(x, y) == Color.GREEN ? 1 : 0;
            }
        }
        return count;
    }

    private static Object field(Object owner, String name) throws Exception {
        // The field is always looked up on TrimView, so owner must be a TrimView.
        Field field = TrimView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void touch(TrimView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and metaState is 0; the event goes
        // straight to onTouchEvent without view dispatch.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A picture from the gallery: the clip screen's intent. */
    private ShadowActivity.IntentForResult pick(MainViewActivity main, float angle, boolean card) throws Exception {
        // This is the object main registered on its WebView under JS_INTERFACE_NAME, so calling it
        // acts as the page would.
        EsmJavaScriptExtension bridge = (EsmJavaScriptExtension) shadowOf((WebView) main.findViewById(R.id.webview))
                .getJavascriptInterface(MainViewActivity.JS_INTERFACE_NAME);
        bridge.openGalleryForOcr("{}");
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // Angle and flag are in the name, so different pictures get different files, for example
        // picked15.0true.png.
        File file = new File(main.getCacheDir(), "picked" + angle + card + ".png");
        takePicture(file, angle, card);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // The gallery result makes main start the clip screen, whose intent is returned.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** A picture from the device's camera app: the clip screen's intent. */
    private ShadowActivity.IntentForResult capture(MainViewActivity main, float angle, boolean card) throws Exception {
        EsmJavaScriptExtension bridge = (EsmJavaScriptExtension) shadowOf((WebView) main.findViewById(R.id.webview))
                .getJavascriptInterface(MainViewActivity.JS_INTERFACE_NAME);
        bridge.openCameraForOcr("{}");
        // The camera permission is asked for first; the camera opens once it is granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The shadow grant plus a direct call of onRequestPermissionsResult play the part of the
        // user allowing the camera; only then does main start the capture intent.
        main.onRequestPermissionsResult(43, new String[] { Manifest.permission.CAMERA },
                new int[] { android.content.pm.PackageManager.PERMISSION_GRANTED });
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture result below carries no data, so the photo must already be in the cache file
        // main reads, bizcard.jpg.
        takePicture(new File(main.getCacheDir(), "bizcard.jpg"), angle, card);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void cardIsFoundTrimmedTurnedAndHandedToThePage() throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class,
                new Intent().putExtra(EsmConst.KEY_URL, "https://sales.example/esales")).setup().get();
        ShadowActivity.IntentForResult clipIntent = capture(main, 0, true);
        ClipGarallyActivity clip = Robolectric.buildActivity(ClipGarallyActivity.class, clipIntent.intent).setup().get();
        // More than 100 sampled green pixels means the outline of a found card was drawn.
        assertTrue(greenPixels(clip.findViewById(R.id.image_view)) > 100);

        ((Button) clip.findViewById(R.id.language_button)).performClick();
        // Choosing item 1 must relabel the button with the English entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(clip.getString(R.string.ocr_msg_english), ((Button) clip.findViewById(R.id.language_button)).getText());

        clip.findViewById(R.id.btn_trim_trim).performClick();
        ShadowActivity.IntentForResult modifyIntent = shadowOf(clip).getNextStartedActivityForResult();
        // 950 is the request code ClipGarallyActivity.onActivityResult waits for.
        assertEquals(950, modifyIntent.requestCode);
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, modifyIntent.intent).setup().get();
        TrimView trim = modify.findViewById(R.id.iv_trim_trim);
        PointF[] corners = trim.getPoint();
        // The photo is fitted to the 960x1140 box: 1280 high becomes 1140.
        float fit = 1140 / 1280f;
        float[][] card = { { 130, 420 }, { 830, 420 }, { 830, 860 }, { 130, 860 } };
        for (int i = 0; i < 4; i++) {
            assertEquals(card[i][0] * fit, corners[i].x, 4);
            assertEquals(card[i][1] * fit, corners[i].y, 4);
        }
        PointF topLeft = new PointF(corners[0].x, corners[0].y);

        // Drag the top-left corner 20 image pixels right and down.
        float scale = trim.getWidth() / (float) ((Bitmap) field(trim, "mBmpDraw")).getWidth();
        float viewX = (corners[0].x + (float) field(trim, "xStep")) * scale;
        float viewY = (corners[0].y + (float) field(trim, "yStep")) * (trim.getHeight() / (float) ((Bitmap) field(trim, "mBmpDraw")).getHeight());
        touch(trim, MotionEvent.ACTION_DOWN, viewX, viewY);
        touch(trim, MotionEvent.ACTION_MOVE, viewX + 20 * scale, viewY + 20 * trim.getHeight() / (float) ((Bitmap) field(trim, "mBmpDraw")).getHeight());
        // Lifting the finger at the starting point must not undo the drag: the corner keeps its
        // moved place, within 1.5 pixels.
        touch(trim, MotionEvent.ACTION_UP, viewX, viewY);
        assertEquals(topLeft.x + 20, trim.getPoint()[0].x, 1.5);
        assertEquals(topLeft.y + 20, trim.getPoint()[0].y, 1.5);
        // The corner is put back through the PointF that getPoint returns, so the cut below uses
        // the detected outline.
        trim.getPoint()[0].set(topLeft.x, topLeft.y);

        modify.findViewById(R.id.btn_trim_trim).performClick();
        ShadowActivity.IntentForResult showIntent = shadowOf(modify).getNextStartedActivityForResult();
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, showIntent.intent).setup().get();
        ImageView image = show.findViewById(R.id.image);
        Bitmap cut = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The cut must be 600 by 375, with a center pixel from the light card (red 235) rather
        // than the dark ground (red 40).
        assertEquals(600, cut.getWidth());
        assertEquals(375, cut.getHeight());
        assertTrue(Color.red(cut.getPixel(300, 187)) > 200);
        show.findViewById(R.id.button_rotate).performClick();
        // A quarter turn swaps the sides, so the width becomes 375; the reverse turn restores 600
        // before next is pressed.
        assertEquals(375, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        show.findViewById(R.id.button_rerotate).performClick();
        show.findViewById(R.id.button_next).performClick();

        // The results go back down the chain to the page.
        shadowOf(modify).receiveResult(showIntent.intent, shadowOf(show).getResultCode(), shadowOf(show).getResultIntent());
        shadowOf(clip).receiveResult(modifyIntent.intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        shadowOf(main).receiveResult(clipIntent.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertEquals(Const.RST_SAVED, shadowOf(clip).getResultCode());
        // Idling runs what main posted, after which the last loaded URL is the callback script.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:" + MainViewActivity.OCR_CALLBACK + "(\""));
        assertTrue(script.endsWith("\", 2, \"" + Const.SEND_OCR_SERVER + "\", \"\")"));
        // The script has the form javascript:OCR_CALLBACK("base64 data", 2, "SEND_OCR_SERVER
        // value", ""), so splitting on quotes leaves the JPEG's base64 text at index 1.
        byte[] jpeg = Base64.getDecoder().decode(script.split("\"")[1]);
        Bitmap handed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Width 600 shows the handed image is the cut, back in its first orientation.
        assertEquals(600, handed.getWidth());
    }

    @Test
    public void portraitCardFitsWhollyInALandscapeTrimView() throws Exception {
        TrimView view = new TrimView(RuntimeEnvironment.getApplication(), null);
        // A 375x600 portrait card goes into a 460x320 landscape view. The draw bitmap must be at
        // least 600 high and the vertical offset not negative, so none of the card is cut off at
        // the top or bottom.
        view.setView(Bitmap.createBitmap(375, 600, Bitmap.Config.ARGB_8888), true, false, 460, 320);
        assertTrue(((Bitmap) field(view, "mBmpDraw")).getHeight() >= 600);
        assertTrue((float) field(view, "yStep") >= 0);
    }

    @Test
    public void turnedCardIsStillFoundAndAPictureWithoutCardFallsBackToTheWholeImage() throws Exception {
        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class,
                new Intent().putExtra(EsmConst.KEY_URL, "https://sales.example/esales")).setup().get();
        ClipGarallyActivity clip = Robolectric.buildActivity(ClipGarallyActivity.class, pick(main, 15, true).intent).setup().get();
        assertTrue(greenPixels(clip.findViewById(R.id.image_view)) > 100);
        clip.findViewById(R.id.btn_trim_trim).performClick();
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class,
                shadowOf(clip).getNextStartedActivityForResult().intent).setup().get();
        PointF[] corners = ((TrimView) modify.findViewById(R.id.iv_trim_trim)).getPoint();
        // Turned clockwise by 15 degrees: the top edge falls to the right.
        assertTrue(corners[1].y > corners[0].y + 100);

        clip = Robolectric.buildActivity(ClipGarallyActivity.class, pick(main, 0, false).intent).setup().get();
        // Without a card nothing is found, so no green outline is drawn.
        assertEquals(0, greenPixels(clip.findViewById(R.id.image_view)));
        clip.findViewById(R.id.btn_trim_trim).performClick();
        modify = Robolectric.buildActivity(ModifyActivity.class, shadowOf(clip).getNextStartedActivityForResult().intent).setup().get();
        corners = ((TrimView) modify.findViewById(R.id.iv_trim_trim)).getPoint();
        // The corners fall back to the whole fitted image: 960 x 0.890625 = 855 wide and 1140
        // high, with the top-left x not above 0.
        assertEquals(855, corners[2].x, 1);
        assertEquals(1140, corners[2].y, 1);
        assertFalse(corners[0].x > 0);
    }
}
