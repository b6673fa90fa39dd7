/*
 * Runs app rules under Robolectric, each test feeding a small input into one area and checking the
 * result: parsing of server answers and URLs, version ordering, migration and selection of the
 * saved login rows, the client-certificate password prompt, Box redirect URLs, trimming geometry
 * and the login key handler. Only the certificate test starts the sales-server stub through
 * TestServer, and it stops it at its end.
 */
package jp.co.soltalix.android.remix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.Point;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.co.soltalix.android.remix.boxstorage.BoxStorageClientInfo;
import jp.co.soltalix.android.remix.com.EsmUtil;
import jp.co.soltalix.android.remix.com.Version;
import jp.co.soltalix.android.remix.database.EsmDatabaseHelper;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserRec;
import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;
import jp.co.soltalix.android.remix.ocr.utility.ImageManager;
import stub.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The current test's application context; Robolectric gives each test a fresh application with
     * its own files, so databases and preferences written here start empty in the next test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverAnswersAreParsedWithColonsAndCommasInValues() {
        Map<String, String> map = EsmUtil.getResultSetMap("dispName:Head, office,boxstorage_redirect_url:https://h:8/r,login:true");
        assertEquals("Head, office", map.get("dispName"));
        assertEquals("https://h:8/r", map.get("boxstorage_redirect_url"));
        assertEquals("true", map.get("login"));
        // A key with nothing after its colon maps to an empty string, not null.
        map = EsmUtil.getResultSetMap("boxstorage_redirect_url:/r,boxstorage_custom_url:");
        assertEquals("/r", map.get("boxstorage_redirect_url"));
        assertEquals("", map.get("boxstorage_custom_url"));
        // changeUrl appends "-bp" to a URL ending in "/esales", while the same path followed by
        // "/x" comes back unchanged.
        assertEquals("https://h/esales-bp", EsmUtil.changeUrl("https://h/esales"));
        assertEquals("https://h/esales/x", EsmUtil.changeUrl("https://h/esales/x"));
    }

    @Test
    public void versionsCompareByNumberNotText() {
        // The parts compare as numbers: 10 beats 9 here, and 10 beats 2 in the last part, where a
        // text comparison would give the opposite; a leading "R" makes no difference.
        assertEquals(1, Version.getInstance("R10.0.0.0").compare(Version.getInstance("R9.9.9.9")));
        assertEquals(-1, Version.getInstance("R7.1.0.2").compare(Version.getInstance("R7.1.0.10")));
        assertEquals(0, Version.getInstance("R7.1.0.0").compare(Version.getInstance("7.1.0.0")));
    }

    @Test
    public void oldDatabaseIsMigratedAndOneRowStaysSelected() {
        // A version-1 database under the name the app's helper reads, with one row and none of the
        // later columns, so reading the selected record has to upgrade it and still pick carol's
        // row.
        SQLiteDatabase first = context.openOrCreateDatabase("esmRemixCloudDB", Context.MODE_PRIVATE, null);
        first.execSQL("CREATE TABLE LOGIN_USER (ID VARCHAR(100), PASSWORD VARCHAR(32), URL VARCHAR(1000), PASSPHRASE VARCHAR(100), LOGIN_STAT CHAR(1))");
        first.execSQL("INSERT INTO LOGIN_USER (ID, URL) VALUES ('carol', 'https://c/esales')");
        first.setVersion(1);
        first.close();
        assertEquals("carol", LoginUserRec.getSelectedRecord(context).getId());
        // Deleted so the next case starts from a new file, not from the one already upgraded.
        context.deleteDatabase("esmRemixCloudDB");

        SQLiteDatabase old = context.openOrCreateDatabase("esmRemixCloudDB", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE LOGIN_USER (ID VARCHAR(100), PASSWORD VARCHAR(32), URL VARCHAR(1000), PASSPHRASE VARCHAR(100), "
                + "LOGIN_STAT CHAR(1), VERSION VARCHAR(8), LAST_LOGIN_DATE VARCHAR(14), USE_MOBILEID_INFO INTEGER, "
                + "MOBILEID VARCHAR(100), AUTH_KEY VARCHAR(100))");
        // This version-5 row's LAST_LOGIN_DATE comes back after the upgrade as the selected date,
        // while dispName defaults to an empty string and reqUrl to null.
        old.execSQL("INSERT INTO LOGIN_USER (ID, URL, LAST_LOGIN_DATE, USE_MOBILEID_INFO) VALUES ('alice', 'https://a/esales', '20200101000000', 0)");
        old.setVersion(5);
        old.close();

        LoginUserRec rec = LoginUserRec.getSelectedRecord(context);
        assertEquals("alice", rec.getId());
        assertEquals("20200101000000", rec.getSelectedDate());
        assertEquals("", rec.getDispName());
        assertNull(rec.getReqUrl());
        assertEquals(8, new EsmDatabaseHelper(context).getReadableDatabase().getVersion());

        ContentValues second = new ContentValues();
        second.put(LoginUserTable.COL_URL, "https://b/esales");
        // A second row for another server, inserted without an id.
        LoginUserTable.insert(context, second);
        ContentValues login = new ContentValues();
        login.put(LoginUserTable.COL_ID, "bob");
        // Afterwards the selected record's id is bob.
        LoginUserTable.insertOrUpdate(context, login);
        assertEquals("bob", LoginUserRec.getSelectedRecord(context).getId());
        // Index 1 is the row inserted with server b's URL, which the URL check after selecting it
        // confirms.
        LoginUserRec b = LoginUserRec.getAllRecord(context)[1];
        LoginUserTable.changeSelected(context, b.getRowId());
        assertEquals("https://b/esales", LoginUserRec.getSelectedRecord(context).getUrl());
        // Deleting the selected row leaves no row selected although another row remains, so
        // getSelectedRecord returns null.
        LoginUserTable.delete(context, b.getRowId());
        assertNull(LoginUserRec.getSelectedRecord(context));
    }

    @Test
    public void installedClientCertificateAsksForItsPasswordAndKeepsItUnderTheUrl() throws Exception {
        // An empty file at this path stands for an installed client certificate; with it present
        // and no password given, getAuthStatus against the stub is expected to give -3.
        File cert = new File(Environment.getExternalStorageDirectory() + "/esmRemix/cert.p12.eSM");
        cert.getParentFile().mkdirs();
        assertTrue(cert.createNewFile());
        SalesServer server = TestServer.start();
        String url = TestServer.url(server);
        assertEquals(-3, EsmUtil.getAuthStatus(context, url, null, null, null));

        SettingConnectionActivity setting = Robolectric.buildActivity(SettingConnectionActivity.class).setup().get();
        setting.mUrl.setText(url);
        // Calling the listener with false acts as leaving the URL field, which starts the check
        // and shows the password dialog.
        setting.mUrl.getOnFocusChangeListener().onFocusChange(setting.mUrl, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(setting.getString(R.string.COMFIRM_INPUT_REQUEST_PASSWORD), shadowOf(dialog).getMessage().toString());
        ((EditText) dialog.findViewById(R.id.customDlg2)).setText("certpw");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The work after OK posts back to the main looper, so the looper is idled before the
        // stored password is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The key is changeUrl(url): the test URL ends in "/esales", so "-bp" is appended, as in
        // the first test.
        assertEquals("certpw", context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE)
                .getString(EsmUtil.changeUrl(url), null));
        assertFalse(setting.mButDone.isEnabled());
        server.stop();
    }

    @Test
    public void boxClientInfoFollowsTheServerAnswer() {
        Map<String, String> info = new HashMap<>();
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_ENABLED, "true");
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_REDIRECT_URL, "/box/r");
        assertEquals("https://h/box/r", new BoxStorageClientInfo(info, "https://h/esales").getRedirectUrl());
        // For this base the host becomes localhost:8080, and the "/app" in front of "/esales"
        // stays in front of "/box/r".
        assertEquals("http://localhost:8080/app/box/r", new BoxStorageClientInfo(info, "http://dev.local/app/esales").getRedirectUrl());
        // The flag must be exactly "true"; "yes" gives no redirect URL.
        info.put(BoxStorageClientInfo.PARAM_BOXSTORAGE_ENABLED, "yes");
        assertNull(new BoxStorageClientInfo(info, "https://h/esales").getRedirectUrl());
    }

    @Test
    public void trimPointsAreSortedCornersMeasuredAndBitmapsTurnWhole() {
        PointF[] pts = { new PointF(90, 95), new PointF(10, 10), new PointF(12, 90), new PointF(100, 5) };
        // Sorted in place into top-left, top-right, bottom-right, bottom-left order, (10,10),
        // (100,5), (90,95), (12,90), even though the input began with the bottom-right point.
        ImageManager.sortTrimPt(pts);
        assertArrayEquals(new float[] { 10, 10, 100, 5, 90, 95, 12, 90 },
                new float[] { pts[0].x, pts[0].y, pts[1].x, pts[1].y, pts[2].x, pts[2].y, pts[3].x, pts[3].y }, 0);
        // These three points make a 45 degree angle; the result is in degrees, checked within
        // 0.01.
        assertEquals(45, ImageManager.getAngleWithCenter(new Point(10, 0), new Point(0, 0), new Point(5, 5)), 0.01);
        // A 90 degree turn swaps the sides: 600x375 becomes 375x600.
        Bitmap turned = ImageManager.rotateBmp(Bitmap.createBitmap(600, 375, Bitmap.Config.ARGB_8888), 90);
        assertEquals(375, turned.getWidth());
        assertEquals(600, turned.getHeight());
    }

    @Test
    public void enterInThePasswordFieldLogsIn() {
        EsmActivity activity = Robolectric.buildActivity(EsmActivity.class).setup().get();
        // ENTER on a new activity's password field runs the login, and with no server URL
        // registered this ends in the not-registered error dialog.
        new EsmActivityKeyListener(activity).onKey(activity.findViewById(R.id.input_password), KeyEvent.KEYCODE_ENTER,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(activity.getString(R.string.err_msg_not_regist_url),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
