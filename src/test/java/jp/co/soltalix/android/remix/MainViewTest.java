/*
 * Checks MainViewActivity after a login: the login post, last-page memory, the intents started by
 * the script bridge, the back key, logout, downloads, push messages, the token request, the
 * business-card capture flow and the file chooser. loggedIn saves a selected row for alice and
 * starts the activity with URL, user, password and mobile-id extras. It keeps the controller, so
 * tests can deliver new intents to the same instance. PostRecordingWebView, installed as a shadow
 * through Config, records what the WebView was asked to post. bridge returns the object registered
 * under JS_INTERFACE_NAME, which tests call as the page would.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmJavaScriptExtension;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PostRecordingWebView.class)
public class MainViewTest {
    private static final String URL = "https://sales.example/esales";
    /**
     * Kept so that newIntent reaches the same activity that setup created.
     */
    private ActivityController<MainViewActivity> controller;
    private MainViewActivity activity;
    private WebView webView;

    @Before
    public void loggedIn() {
        ContentValues values = new ContentValues();
        values.put(LoginUserTable.COL_URL, URL);
        values.put(LoginUserTable.COL_ID, "alice");
        values.put(LoginUserTable.COL_SELECTED, 1);
        LoginUserTable.insert(RuntimeEnvironment.getApplication(), values);
        // The password contains &, which lets the test check that the post body is form-encoded.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainViewActivity.class)
                .putExtra(EsmConst.KEY_URL, URL).putExtra(EsmConst.KEY_EMP_CD, "alice")
                .putExtra(EsmConst.KEY_PASS, "p&w").putExtra(EsmConst.KEY_MOBILEID, "m1");
        controller = Robolectric.buildActivity(MainViewActivity.class, login).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    private EsmJavaScriptExtension bridge() {
        return (EsmJavaScriptExtension) shadowOf(webView).getJavascriptInterface(MainViewActivity.JS_INTERFACE_NAME);
    }

    @Test
    public void postsTheLoginThenReopensTheLastVisitedPage() {
        PostRecordingWebView shadow = Shadow.extract(webView);
        assertEquals(URL, shadow.postedUrl);
        // The body begins with id, pw and mobid in that order, with the & in the password sent as
        // %26. A screen-width field follows later.
        assertTrue(shadow.postedData, shadow.postedData.startsWith("id=alice&pw=p%26w&mobid=m1&"));
        assertTrue(shadow.postedData.contains("&sp_width="));

        // A finished page is saved as the selected row's last visited page.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL + "?pg=customer");
        assertEquals(URL + "?pg=customer", LoginUserRec.getSelectedRecord(activity).getReqUrl());
        // A new main view given KEY_REQ_URL posts to that page instead of the base URL.
        MainViewActivity again = Robolectric.buildActivity(MainViewActivity.class,
                new Intent().putExtra(EsmConst.KEY_URL, URL).putExtra(EsmConst.KEY_REQ_URL, URL + "?pg=customer")).setup().get();
        assertEquals(URL + "?pg=customer", ((PostRecordingWebView) Shadow.extract(again.findViewById(R.id.webview))).postedUrl);
    }

    @Test
    public void bridgeOpensTelMapBrowserMailAndLogsOut() {
        // Each bridge call starts one intent, and the intents are read back in call order.
        bridge().callAppTel("0312345678");
        Intent tel = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, tel.getAction());
        assertEquals(Uri.parse("tel:0312345678"), tel.getData());
        bridge().appMap("Tokyo Station");
        // The place is URL-encoded into a geo query, with the space becoming %20.
        assertEquals("geo:0,0?q=Tokyo%20Station", shadowOf(activity).getNextStartedActivity().getData().toString());
        bridge().callAppBrowser("https://www.example.com/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        bridge().callAppGmail("a@example.com");
        assertEquals("mailto:a@example.com", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(webView).setCanGoBack(true);
        // With history present, back is consumed and goes back one page instead of closing the
        // view.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        ((EsmApplication) activity.getApplication()).setIsNowLogin(true);
        // Logout returns to the login screen, clears the logged-in flag and finishes this view.
        bridge().callLogout(true);
        assertEquals(EsmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(((EsmApplication) activity.getApplication()).getIsNowLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverDownloadOpensWithTheUserAndOneFromAnotherHostDoesNot() {
        String file = "https://sales.example/esales-bp?pg=bfd&fileId=f1";
        shadowOf(webView).getDownloadListener().onDownloadStart(file, "agent", "attachment", "text/plain", 5);
        // For a download from the connection's server, the user name and EsmUtil.sha256 of it are
        // appended as nm and token.
        assertEquals(file + "&nm=alice&token=" + EsmUtil.sha256("alice"), shadowOf(activity).getNextStartedActivity().getDataString());
        // A download from a host other than the connection's starts nothing.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://other.example/x?pg=bfd", "agent", "attachment", "text/plain", 5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappedPushMessageOpensItsApiPage() {
        Bundle data = new Bundle();
        data.putString("apiPath", "/api/notice");
        data.putString("apiParam", "id=7");
        data.putString("message", "New order");
        EsmFirebaseMessagingService service = Robolectric.setupService(EsmFirebaseMessagingService.class);
        // The service posts a notification whose tap intent targets MainViewActivity.
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainViewActivity.class.getName(), tapped.getComponent().getClassName());

        // Delivering the tap loads the base URL with -bp, then the api path and ?param; for
        // example, /api/notice with id=7. The stored path is cleared afterwards.
        controller.newIntent(tapped);
        assertEquals("https://sales.example/esales-bp/api/notice?id=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("", ((EsmApplication) activity.getApplication()).getApiPath());

        // The restart that tells of a new FCM token hands it to the page and does not log in again;
        // a page still pending (a login from a tapped message) opens when the login page has finished.
        EsmApplication app = (EsmApplication) activity.getApplication();
        // A pending path is set before the token restart.
        app.setApiPath("/api/next");
        // mIntentMain is a static intent shared across the class. The token flag is removed from
        // it once handled.
        controller.newIntent(new Intent(MainViewActivity.mIntentMain).putExtra(EsmConst.KEY_IS_GET_REG_ID, true));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The token reaches the page through REG_ID_CALLBACK, and the pending path stays set
        // because no login was redone.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:" + MainViewActivity.REG_ID_CALLBACK + "("));
        assertFalse(MainViewActivity.mIntentMain.hasExtra(EsmConst.KEY_IS_GET_REG_ID));
        assertEquals("/api/next", app.getApiPath());
        // Finishing the login page then opens the pending path.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        assertEquals("https://sales.example/esales-bp/api/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tokenRequestReachesTheInstanceIdTransport() throws Exception {
        // Without Google Play services on the host, the request made at start fails at its transport.
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("Token Error").isEmpty());
        assertEquals("MISSING_INSTANCEID_SERVICE", ShadowLog.getLogsForTag("Token Error").get(0).msg);
    }

    /** The page's capture dialog: a gallery picture, trimmed and saved; the script handed to the page. */
    private String galleryPictureScript() {
        // Item 1 of the capture dialog opens the gallery. The picked content URI then goes to the
        // trimming screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
        Intent clip = shadowOf(activity).getNextStartedActivityForResult().intent;
        ((EsmApplication) activity.getApplication()).setOcrImage(new byte[] { 1 });
        // RST_SAVED is the trimming screen's saved result. The OCR image must be set on the
        // application before this result is delivered.
        shadowOf(activity).receiveResult(clip, Const.RST_SAVED, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void modifyHandsBackItsValueAndALaterAddNone() {
        // Modify mode with a card id: the script ends with 1, the update mode and that id.
        bridge().bizcardModify("card-9");
        String script = galleryPictureScript();
        assertTrue(script, script.endsWith(", 1, \"" + Const.UPDATE_MODIFY_BIZCARD + "\", \"card-9\")"));
        // Add resets the mode, so the later script ends with REGIST_MODE_END and an empty id
        // instead of card-9.
        bridge().bizcardAdd();
        script = galleryPictureScript();
        assertTrue(script, script.endsWith(", 1, \"" + Const.REGIST_MODE_END + "\", \"\")"));
    }

    @Test
    public void chosenFileIsHandedToThePage() {
        Uri[][] received = new Uri[1][];
        // The callback keeps what the chooser hands back; no chooser params are passed.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> received[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked URI reaches the page's callback as a one-element array.
        shadowOf(activity).receiveResult(chooser, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/1")));
        assertEquals(Uri.parse("content://docs/1"), received[0][0]);
    }
}
