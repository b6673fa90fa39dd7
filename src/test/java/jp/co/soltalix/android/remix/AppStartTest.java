/*
 * Robolectric test that boots the application and checks that Firebase is set up with the app id
 * from resources. It can first store a selected login connection taken from a system property. It
 * then builds the package's launcher activity from its launch intent, drains the main looper and
 * renders the decor view into a PNG. It collects every visible text on screen and passes only if
 * the login button's label is among them.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;

/**
 * Starts the app as its host does: the application and the manifest's launcher activity, then
 * writes the first screen to target/first-screen.png and prints its texts. With
 * -Dconnection.url=... a selected connection to that URL is saved first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Walks the tree depth first; a view that is not VISIBLE is skipped together with all its
     * children, and empty texts are ignored. Buttons are TextViews, so their labels are collected
     * too.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EsmApplication);
        // FirebaseApp.getInstance throws if Firebase was not initialized while the application
        // started, so this also checks that start-up.
        assertEquals(app.getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
        String url = System.getProperty("connection.url");
        if (url != null) {
            ContentValues values = new ContentValues();
            // The URL doubles as its display name, and COL_SELECTED set to 1 marks the row as the
            // chosen connection.
            values.put(LoginUserTable.COL_URL, url);
            values.put(LoginUserTable.COL_DISP_NAME, url);
            values.put(LoginUserTable.COL_SELECTED, 1);
            LoginUserTable.insert(app, values);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launch intent rather than being named here,
        // so the check below tests what the manifest declares.
        Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // With a saved connection the test waits 2000 ms, otherwise not at all; then it runs
        // everything queued on the main looper before the screen is checked.
        Thread.sleep(url == null ? 0 : 2000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(EsmActivity.class, first.getClass());

        View window = first.getWindow().getDecorView();
        // The window must have been laid out by now, since createBitmap rejects a zero width or
        // height.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = new ArrayList<>();
        texts(window, shown);
        System.out.println("first screen (target/first-screen.png): " + String.join(" | ", shown));
        assertTrue(shown.contains(first.getString(R.string.button_login)));
    }
}
