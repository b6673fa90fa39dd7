/*
 * Runs the login screen against a stub sales server that each test starts with key/value settings,
 * such as a mobile-id entry for a user or the version the server reports. saveSelectedConnection
 * stores one selected row pointing at that server, and EsmActivity is built on it. login types an
 * id and password, clears earlier dialogs and taps the login button. Server replies are awaited by
 * polling with TestServer.waitFor until a dialog appears or an activity starts. The tests cover
 * field and certification errors, a successful login, a second device, a too-new server, SAML,
 * app-scheme logins, and logout and push handling after an SSO start.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmJavaScriptExtension;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.mobid.MobileIdInfo;
import stub.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set by every test before anything else; stopServer calls stop on it without a null check.
     */
    private SalesServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private void saveSelectedConnection(String url) {
        ContentValues values = new ContentValues();
        values.put(LoginUserTable.COL_URL, url);
        values.put(LoginUserTable.COL_DISP_NAME, "Head office");
        values.put(LoginUserTable.COL_SELECTED, 1);
        // Password reset is off, so the reset row is expected to be GONE.
        values.put(LoginUserTable.COL_PASSWORD_RESET_ENABLE, 0);
        LoginUserTable.insert(RuntimeEnvironment.getApplication(), values);
    }

    /**
     * Gives the mobile id that MobileIdInfo yields for the current device settings. It seeds the
     * stub and the expected intent extra.
     */
    private static String deviceMobileId() {
        Context context = RuntimeEnvironment.getApplication();
        return new MobileIdInfo(0).getMobileId((WifiManager) context.getSystemService(Context.WIFI_SERVICE), context);
    }

    private static void login(EsmActivity activity, String id, String pass) {
        ((EditText) activity.findViewById(R.id.input_id)).setText(id);
        ((EditText) activity.findViewById(R.id.input_password)).setText(pass);
        // Cleared first, so a wait on the latest dialog sees only a dialog from this attempt.
        ShadowAlertDialog.reset();
        activity.findViewById(R.id.buttonLogin).performClick();
    }

    @Test
    public void emptyFieldIsRefusedThenWrongThenRightLoginThenAnotherDevice() throws Exception {
        // Fixes the device id before the mobile id is computed for the server's seed.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        // The stub maps the key mobile.<SHA-256 of alice> to this device's mobile id.
        server = TestServer.start("mobile." + EsmUtil.getSHA256("alice"), deviceMobileId());
        saveSelectedConnection(TestServer.url(server));
        EsmActivity activity = Robolectric.buildActivity(EsmActivity.class).setup().get();
        assertEquals("Head office", ((TextView) activity.findViewById(R.id.loginDispLabel)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linearPasswordReset).getVisibility());

        // An empty id fails at once with the required-field message naming the id label, so no
        // wait is needed.
        login(activity, "", "pw");
        assertEquals(activity.getString(R.string.err_required, activity.getString(R.string.label_id)),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // bob has no mobile-id entry on the stub, so the certification error is shown and nothing
        // starts.
        login(activity, "bob", "pw");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.err_msg_mobileid_certification),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        login(activity, "alice", "pw");
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainViewActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("alice", started[0].getStringExtra(EsmConst.KEY_EMP_CD));
        assertEquals(TestServer.url(server), started[0].getStringExtra(EsmConst.KEY_URL));
        // The started main view receives the user code, the URL, the mobile id and the Box client
        // info.
        assertEquals(deviceMobileId(), started[0].getStringExtra(EsmConst.KEY_MOBILEID));
        assertNotNull(started[0].getSerializableExtra(EsmConst.KEY_BOXSTORAGE_CLIENT_INFO));
        LoginUserRec saved = LoginUserRec.getSelectedRecord(activity);
        assertEquals("alice", saved.getId());
        assertEquals("R7.1.0.0", saved.getVersion());
        // The last login date is saved as a 14-character string.
        assertEquals(14, saved.getLastLoginDate().length());
        // The application-wide logged-in flag is set after a successful login.
        assertTrue(((EsmApplication) activity.getApplication()).getIsNowLogin());

        // The same user on another device is refused.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        // The new ANDROID_ID gives a mobile id that the stub does not map to alice, so the same
        // user is refused.
        login(activity, "alice", "pw");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.err_msg_mobileid_certification),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void serverThatNeedsANewerAppIsRefused() throws Exception {
        // The stub reports a version above what this app accepts.
        server = TestServer.start("version", "R9.1.0.0");
        saveSelectedConnection(TestServer.url(server));
        EsmActivity activity = Robolectric.buildActivity(EsmActivity.class).setup().get();
        login(activity, "alice", "pw");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.err_msg_cannnot_use_version),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void samlServerHidesIdAndPasswordAndUrlSchemeSetsTheSsoUrl() throws Exception {
        // With SAML enabled, the id and password rows are hidden once the server's answer arrives,
        // hence the wait.
        server = TestServer.start("SAML_IS_Enabled", "true");
        saveSelectedConnection(TestServer.url(server));
        EsmActivity activity = Robolectric.buildActivity(EsmActivity.class).setup().get();
        TestServer.waitFor(() -> activity.mLinearLayoutId.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.mLinearLayoutPass.getVisibility());

        // A view intent on the app's scheme carrying the server URL, sso=0 and a callback URL,
        // each value URL-encoded.
        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(EsmConst.APP_URL_SCHEME + "://login?url="
                + Uri.encode(TestServer.url(server)) + "&sso=0&CallbackURL=" + Uri.encode("https://cb.example/")));
        EsmActivity sso = Robolectric.buildActivity(EsmActivity.class, scheme).setup().get();
        // The scheme intent sets the SSO action. The display label is then filled with the linked
        // URL once the server answers.
        assertEquals(EsmConst.ACTION_SSO_APP, sso.mStrAction);
        TestServer.waitFor(() -> TestServer.url(server).equals(sso.mLoginDispName.getText().toString()));
        assertEquals(View.VISIBLE, sso.mLinearLayoutLogin.getVisibility());
    }

    @Test
    public void logoutAfterAnSsoStartLeavesSsoModeAndAPushTappedThereKeepsItsPage() throws Exception {
        server = TestServer.start("mobile." + EsmUtil.getSHA256("alice"), deviceMobileId());
        saveSelectedConnection(TestServer.url(server));
        // With sso=1 the login starts at once without typing, passes FLAG_ON and hides the login
        // form.
        Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(EsmConst.APP_URL_SCHEME + "://login?url="
                + Uri.encode(TestServer.url(server)) + "&sso=1&CallbackURL=" + Uri.encode("https://cb.example/")));
        ActivityController<EsmActivity> controller = Robolectric.buildActivity(EsmActivity.class, scheme).setup();
        EsmActivity activity = controller.get();
        Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EsmConst.FLAG_ON, started[0].getStringExtra(EsmConst.KEY_SSO_PARAM));
        assertEquals(View.GONE, activity.mLinearLayoutLogin.getVisibility());

        MainViewActivity main = Robolectric.buildActivity(MainViewActivity.class, started[0]).setup().get();
        ((EsmJavaScriptExtension) shadowOf((android.webkit.WebView) main.findViewById(R.id.webview))
                .getJavascriptInterface(MainViewActivity.JS_INTERFACE_NAME)).callLogout(true);
        // The logout intent is delivered to the existing login activity, which is then paused and
        // resumed; after that the form shows again.
        controller.newIntent(shadowOf(main).getNextStartedActivity()).pause().resume();
        assertEquals(View.VISIBLE, activity.mLinearLayoutLogin.getVisibility());

        Bundle data = new Bundle();
        data.putString("apiPath", "/api/notice");
        data.putString("message", "New order");
        // A push carrying an api path arrives while logged out. Tapping it records the path on the
        // application, to be used after login.
        Robolectric.setupService(EsmFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("/api/notice", ((EsmApplication) activity.getApplication()).getApiPath());

        // A typed login now leaves SSO mode, so FLAG_OFF is passed and no callback URL is sent.
        login(activity, "alice", "pw");
        TestServer.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(EsmConst.FLAG_OFF, started[0].getStringExtra(EsmConst.KEY_SSO_PARAM));
        assertNull(started[0].getStringExtra(EsmConst.KEY_CALLBACK_URL));
    }
}
