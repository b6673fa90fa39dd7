/*
 * Drives the Box storage flows of the main view through Robolectric: a file picker started from
 * the page's script bridge, a sign-in screen, a viewer and a download screen. Before each test a
 * selected login row for the sales URL is stored, and the boxstub.root system property is pointed
 * at a temporary folder whose folders and files the picker lists; the property is cleared after
 * every test. open builds MainViewActivity with a client-info extra and returns the bridge object
 * registered on its WebView. click taps a picker row by its text. The picker's result goes back to
 * the main view, which answers by loading a javascript: URL.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.box.androidsdk.content.BoxConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageClientInfo;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageFilePickerActivity;
import jp.co.soltalix.android.remix.boxstorage.BoxStorageViewActivity;
import jp.co.soltalix.android.remix.boxstorage.auth.EsmOAuthActivity;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmJavaScriptExtension;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;

@RunWith(RobolectricTestRunner.class)
public class BoxStorageTest {
    private static final String URL = "https://sales.example/esales";
    /**
     * A fresh folder for each test serves as the Box root, so files written in one test are never
     * seen by another.
     */
    @Rule
    public TemporaryFolder box = new TemporaryFolder();
    /**
     * Set by open; tests read its started activities and its WebView only after calling it.
     */
    private MainViewActivity main;

    @Before
    public void loggedIn() {
        // Set before any activity is built in the test, since the picker is expected to list this
        // folder's contents.
        System.setProperty("boxstub.root", box.getRoot().getPath());
        ContentValues values = new ContentValues();
        values.put(LoginUserTable.COL_URL, URL);
        values.put(LoginUserTable.COL_SELECTED, 1);
        LoginUserTable.insert(RuntimeEnvironment.getApplication(), values);
    }

    @After
    public void clearRoot() {
        System.clearProperty("boxstub.root");
    }

    /**
     * Builds and fully starts the main view with a client-info extra whose enabled flag is the
     * argument. It then pulls the object registered under JS_INTERFACE_NAME from the shadow
     * WebView; the cast fails if another object is registered there.
     */
    private EsmJavaScriptExtension open(boolean enabled) {
        Map<String, String> info = new HashMap<>();
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_ENABLED, String.valueOf(enabled));
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_CLIENT_ID, "cid");
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_REDIRECT_URL, "/box/redirect");
        main = Robolectric.buildActivity(MainViewActivity.class, new Intent().putExtra(EsmConst.KEY_URL, URL)
                .putExtra(EsmConst.KEY_BOXSTORAGE_CLIENT_INFO, new BoxStorageClientInfo(info, URL))).setup().get();
        return (EsmJavaScriptExtension) shadowOf((WebView) main.findViewById(R.id.webview))
                .getJavascriptInterface(MainViewActivity.JS_INTERFACE_NAME);
    }

    /**
     * Clicks the first list row whose item text equals name. The list is taken as the first child
     * of the content view, so the picker's ListView must sit at the root of its layout. If no row
     * matches, an AssertionError naming the missing entry fails the test.
     */
    private static void click(Activity browser, String name) {
        ListView list = (ListView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                // No row view is passed; position and id are both the row index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void fileTwoFoldersDownIsPickedAndItsScriptRunsInTheMainView() throws Exception {
        // The target sits two folders below the root. The quotes in its name check that the result
        // script escapes them.
        File folder = new File(box.getRoot(), "Sales/2026");
        folder.mkdirs();
        // Five bytes, so the size handed to the callback is "5".
        Files.write(new File(folder, "say \"hi\".txt").toPath(), "hello".getBytes());
        // A sibling folder gives the root more than one entry to choose from.
        new File(box.getRoot(), "Other").mkdirs();

        // Opening the picker also sets the SDK-wide client id, and the redirect URL resolved
        // against the connection host.
        open(true).callBoxStoragePicker("row7");
        assertEquals("cid", BoxConfig.CLIENT_ID);
        assertEquals("https://sales.example/box/redirect", BoxConfig.REDIRECT_URL);
        // The picker must be started for a result, with the request code the main view expects
        // back.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Const.REQ_BOXSTORAGE_PICKER, picker.requestCode);
        BoxStorageFilePickerActivity browser = Robolectric.buildActivity(BoxStorageFilePickerActivity.class, picker.intent).setup().get();
        click(browser, "Sales");
        click(browser, "2026");
        click(browser, "say \"hi\".txt");
        // Picking a file, not a folder, ends the picker.
        assertTrue(browser.isFinishing());

        // Hands the picker's result code and intent back to the main view, as if the picker had
        // returned.
        shadowOf(main).receiveResult(picker.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        // Runs posted main-thread work, so the callback script is loaded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String script = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        // The expected file URL, with its quotes escaped the same way as the other arguments.
        String fileUrl = new File(folder, "say \"hi\".txt").toURI().toString().replace("\"", "\\\"");
        // Arguments in order: the row key given to the bridge, the path from the root, the file
        // name, the size as a string and the file URL. Each is quoted, with inner quotes escaped
        // as \".
        assertEquals("javascript:" + MainViewActivity.BOX_PICKER_CALLBACK + "(\"row7\", \"Sales/2026/say \\\"hi\\\".txt\", "
                + "\"say \\\"hi\\\".txt\", \"5\", \"" + fileUrl + "\")", script);
    }

    @Test
    public void disabledClientOpensNothingAndTheSignInViewCloses() {
        // With the enabled flag false, the bridge starts no activity at all.
        open(false).callBoxStoragePicker("row7");
        assertNull(shadowOf(main).getNextStartedActivity());

        // The sign-in screen is built on its own, with no intent. It must hold a WebView and close
        // on cancel.
        EsmOAuthActivity signIn = Robolectric.buildActivity(EsmOAuthActivity.class).setup().get();
        assertTrue(signIn.findViewById(R.id.esm_box_oauthview) instanceof WebView);
        signIn.findViewById(R.id.buttonCancel).performClick();
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void viewerWalksHistoryAndClosesAndDownloadClosesWhenItStarts() {
        EsmJavaScriptExtension bridge = open(true);
        // The viewer URL is passed through unchanged and loaded in the sub screen's WebView.
        bridge.callBoxStorageView("https://box.example/viewer/1");
        Intent viewIntent = shadowOf(main).getNextStartedActivity();
        BoxStorageViewActivity viewer = Robolectric.buildActivity(BoxStorageViewActivity.class, viewIntent).setup().get();
        WebView web = viewer.findViewById(R.id.sub_webview);
        assertEquals("https://box.example/viewer/1", shadowOf(web).getLastLoadedUrl());
        // The shadow is told there is history, so the back button is expected to call goBack
        // exactly once.
        shadowOf(web).setCanGoBack(true);
        viewer.findViewById(R.id.webviewBack).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        viewer.findViewById(R.id.buttonCancel).performClick();
        assertTrue(viewer.isFinishing());

        // The file id becomes a server URL: the base URL with -bp appended and the query
        // pg=bfd&fileId=<id>. For example, f1 gives .../esales-bp?pg=bfd&fileId=f1.
        bridge.callBoxStorageFileDownload("f1");
        BoxStorageViewActivity download = Robolectric.buildActivity(BoxStorageViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        web = download.findViewById(R.id.sub_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://sales.example/esales-bp?pg=bfd&fileId=f1", url);
        // Simulates the WebView starting the download. The screen hands the same URL to another
        // activity and finishes.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "agent", "attachment", "text/plain", 5);
        assertEquals(url, shadowOf(download).getNextStartedActivity().getDataString());
        assertTrue(download.isFinishing());
    }
}
