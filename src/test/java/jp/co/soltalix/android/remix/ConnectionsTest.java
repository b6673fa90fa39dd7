/*
 * Exercises connection setup against a stub sales server: URL checking on the setting screen,
 * Basic-auth prompting, and listing, selecting, editing and deleting saved rows on the selection
 * screen. typeUrl builds SettingConnectionActivity, types a URL and fires the field's focus-lost
 * listener, which runs the check in these tests. Results are then read from the newest alert
 * dialog through dialogMessage. A server started by a test is kept in a field, so the After method
 * can stop it even when an assertion fails.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import jp.co.soltalix.android.remix.com.EsmConst;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import stub.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    /**
     * Null in tests that start no server; stopServer skips it then.
     */
    private SalesServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private SettingConnectionActivity typeUrl(String url) {
        SettingConnectionActivity activity = Robolectric.buildActivity(SettingConnectionActivity.class).setup().get();
        activity.mUrl.setText(url);
        // Calls the field's own listener with hasFocus false, as happens when the user leaves the
        // field. This is what runs the URL check here.
        activity.mUrl.getOnFocusChangeListener().onFocusChange(activity.mUrl, false);
        return activity;
    }

    private static String dialogMessage() {
        // Reads the latest dialog shown by any activity. It throws NullPointerException if no
        // dialog has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void urlCheckEndsAtTheLicenceRefusal() throws Exception {
        // Started with no settings, the stub answers the URL check with a refusal for mobile use.
        server = TestServer.start();
        SettingConnectionActivity activity = typeUrl(TestServer.url(server));
        assertEquals("This server has no licence for mobile use.", dialogMessage());
        // Done stays disabled while the check fails.
        assertFalse(activity.mButDone.isEnabled());

        // The static check still returns the server's info map even though the screen refused the
        // URL. Both version arguments are 2.0.0 here.
        Map<String, String> info = SettingConnectionActivity.checkConnection(TestServer.url(server), "2.0.0", "2.0.0");
        assertEquals("Demo sales server", info.get(EsmConst.RESP_DISP_NAME));
        assertEquals("R7.1.0.0", info.get(EsmConst.RESP_VERSION));
    }

    @Test
    public void nonHttpsUrlGetsTheNotConnectAlert() {
        // A plain http URL, to a closed port, is answered with the not-connect alert, and Done
        // stays off.
        SettingConnectionActivity activity = typeUrl("http://localhost:1/esales");
        assertEquals(activity.getString(R.string.err_not_connect), dialogMessage());
        assertFalse(activity.mButDone.isEnabled());
    }

    @Test
    public void basicCredentialsAreAskedThenTheUrlIsCheckedWithThem() throws Exception {
        // Settings come as key/value pairs: Basic auth with user sales and password s3cret.
        server = TestServer.start("basic.user", "sales", "basic.password", "s3cret");
        String url = TestServer.url(server);
        // Without credentials the status is 401, and checkConnection gives null rather than a map.
        assertEquals(401, EsmUtil.getAuthStatus(RuntimeEnvironment.getApplication(), url, null, null, null));
        assertNull(SettingConnectionActivity.checkConnection(url, "2.0.0", "2.0.0"));

        SettingConnectionActivity activity = typeUrl(url);
        // The credential prompt is the latest dialog; its two text fields take the user and the
        // password.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.customDlg1_id)).setText("sales");
        ((EditText) dialog.findViewById(R.id.customDlg1_pass)).setText("s3cret");
        // OK retries the check with the typed credentials. Idling the looper lets the result
        // dialog appear.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With the credentials the check reaches the server's answer: the licence refusal.
        assertEquals("This server has no licence for mobile use.", dialogMessage());
        // The same call that gave 401 above now gives 200 with null credential arguments, so
        // getAuthStatus finds the credentials for this URL by itself.
        assertEquals(200, EsmUtil.getAuthStatus(activity, url, null, null, null));
    }

    @Test
    public void savedRowsAreListedSelectedEditedAndDeleted() {
        // Two rows, neither of them selected. The second carries a last visited page in
        // COL_REQ_URL.
        ContentValues first = new ContentValues();
        first.put(LoginUserTable.COL_URL, "https://one.example/esales");
        first.put(LoginUserTable.COL_DISP_NAME, "One");
        LoginUserTable.insert(RuntimeEnvironment.getApplication(), first);
        ContentValues second = new ContentValues();
        second.put(LoginUserTable.COL_URL, "https://two.example/esales");
        second.put(LoginUserTable.COL_DISP_NAME, "Two");
        second.put(LoginUserTable.COL_REQ_URL, "https://two.example/esales-bp?pg=customer");
        LoginUserTable.insert(RuntimeEnvironment.getApplication(), second);

        SelectConnectionActivity list = Robolectric.buildActivity(SelectConnectionActivity.class).setup().get();
        LinearLayout rows = list.findViewById(R.id.user_list);
        // One child per saved row; here the second child shows Two.
        assertEquals(2, rows.getChildCount());
        LinearLayout secondRow = (LinearLayout) rows.getChildAt(1);
        // Each row's first child holds the texts, and its second child is the edit button.
        LinearLayout texts = (LinearLayout) secondRow.getChildAt(0);
        assertEquals("Two", ((TextView) texts.getChildAt(0)).getText().toString());
        // Tapping the texts selects that row and closes the list.
        texts.performClick();
        assertTrue(list.isFinishing());
        assertEquals("Two", LoginUserRec.getSelectedRecord(list).getDispName());
        // After the selection Two is at index 0, and its saved page is kept.
        assertEquals("https://two.example/esales-bp?pg=customer", LoginUserRec.getAllRecord(list)[0].getReqUrl());

        // Edit: the row's button opens the setting screen for that row; Done saves.
        list = Robolectric.buildActivity(SelectConnectionActivity.class).setup().get();
        rows = list.findViewById(R.id.user_list);
        ((LinearLayout) rows.getChildAt(0)).getChildAt(1).performClick();
        // The edit intent carries the row id; the default -1 would mean it was missing.
        Intent edit = shadowOf(list).getNextStartedActivity();
        long rowId = edit.getLongExtra(EsmConst.KEY_ROW_ID, -1);
        SettingConnectionActivity setting = Robolectric.buildActivity(SettingConnectionActivity.class, edit).setup().get();
        setting.mDisplayLable.setText("Two renamed");
        // The new label must be saved to the same row id carried by the intent.
        setting.mButDone.performClick();
        assertEquals("Two renamed", LoginUserRec.getRecordByRowId(setting, rowId).getDispName());
        // The last visited page stays with the renamed row.
        assertEquals("https://two.example/esales-bp?pg=customer", LoginUserRec.getRecordByRowId(setting, rowId).getReqUrl());

        // Delete after the confirmation.
        setting = Robolectric.buildActivity(SettingConnectionActivity.class, edit).setup().get();
        // Delete asks first. The row is removed only after OK and a looper idle.
        setting.findViewById(R.id.buttonDelete).performClick();
        assertEquals(setting.getString(R.string.delete_confirm), dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(LoginUserRec.getRecordByRowId(setting, rowId));
        // Only the row One remains, and it still has its URL.
        assertEquals(1, LoginUserRec.getAllRecord(setting).length);
        assertNotNull(LoginUserRec.getAllRecord(setting)[0].getUrl());
    }
}
