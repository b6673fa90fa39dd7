/*
 * Defines the SQLite table of saved login records, with the SQL that creates it and the steps that
 * migrate older versions of it. It also provides static write helpers. Each of the six helpers
 * opens its own EsmDatabaseHelper and writable database, does one write, and closes both in
 * finally. The selection rule lives in SELECTED: changeSelected sets it to 1 on one row, and
 * insertOrUpdate updates the rows flagged 1 instead of inserting when a selected record exists.
 */
package jp.co.soltalix.android.remix.database.loginuser;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.soltalix.android.remix.database.EsmDatabaseHelper;
import jp.co.soltalix.android.remix.database.Table;

/**
 * Holds only static members; the column-name constants are the names callers use in ContentValues
 * and queries.
 */
public class LoginUserTable extends Table {

	public static final String TABLE_NAME = "LOGIN_USER";

	public static final String COL_ROW_ID = "ROW_ID";
	public static final String COL_ID = "ID";
	public static final String COL_PASSWORD = "PASSWORD";
	public static final String COL_URL = "URL";
	public static final String COL_PASSPHRASE = "PASSPHRASE";
	public static final String COL_LOGIN_STAT = "LOGIN_STAT";
	public static final String COL_VERSION = "VERSION";
	public static final String COL_LAST_LOGIN_DATE = "LAST_LOGIN_DATE";
	public static final String COL_USE_MOBILEID_INFO = "USE_MOBILEID_INFO";
	public static final String COL_MOBILEID = "MOBILEID";
	public static final String COL_AUTH_KEY = "AUTH_KEY";
	public static final String COL_DISP_NAME = "DISP_NAME";
	public static final String COL_SELECTED = "SELECTED";
	public static final String COL_SELECTED_DATE = "SELECTED_DATE";
	public static final String COL_USE_SAML = "USE_SAML";
	public static final String COL_PASSWORD_RESET_ENABLE = "PASSWORD_RESET_ENABLE";
	public static final String COL_REQ_URL = "REQ_URL";

	/** デフォルトの表示名(SQLの空文字リテラル) */
	public static final String DUMMY_DISP_NAME = "''";

	/** 全項目一覧(カラム名) */
	public static final String[] ALL_COLUMNS = { COL_ROW_ID, COL_ID,
		COL_PASSWORD, COL_URL, COL_PASSPHRASE, COL_LOGIN_STAT,
		COL_VERSION, COL_LAST_LOGIN_DATE, COL_USE_MOBILEID_INFO,
		COL_MOBILEID, COL_AUTH_KEY, COL_DISP_NAME, COL_SELECTED, COL_SELECTED_DATE,
		COL_USE_SAML, COL_PASSWORD_RESET_ENABLE, COL_REQ_URL };

	/**
	 * Builds the current full schema directly, so a freshly created database never goes through
	 * onUpgrade.
	 */
	public static void onCreate(SQLiteDatabase db) {
		// 初回作成時
		final String createSql = getCreateTableSql();
		db.execSQL(createSql);

	}

	/**
	 * Shared by onCreate and the 5→6 rebuild in onUpgrade, so a column added here also appears in
	 * every table rebuilt from a version below 6. LAST_LOGIN_DATE and SELECTED_DATE are 14
	 * characters wide, which fits the yyyyMMddHHmmss stamp written by changeSelected.
	 */
	private static String getCreateTableSql() {
		return "CREATE TABLE " + TABLE_NAME
				+ "("
				+ COL_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ COL_ID + " VARCHAR(100),"
				+ COL_PASSWORD + " VARCHAR(32),"
				+ COL_URL + " VARCHAR(1000),"
				+ COL_REQ_URL + " VARCHAR(1000),"
				+ COL_PASSPHRASE + " VARCHAR(100)," + COL_LOGIN_STAT
				+ " CHAR(1)," + COL_VERSION + " VARCHAR(8)," // アプリのバージョン
				+ COL_LAST_LOGIN_DATE + " VARCHAR(14)," // 最終ログイン日時
				+ COL_USE_MOBILEID_INFO + " INTEGER,"
				+ COL_MOBILEID + " VARCHAR(100)," + COL_AUTH_KEY + " VARCHAR(100),"
				+ COL_DISP_NAME + " VARCHAR(100)," + COL_SELECTED + " INTEGER,"
				+ COL_SELECTED_DATE + " VARCHAR(14),"
				+ COL_USE_SAML + " INTEGER,"
				+ COL_PASSWORD_RESET_ENABLE + " INTEGER" // パスワードリセット可能
				+ ")";
	}

	/**
	 * Steps run in order and each checks its own version range, so one call can carry a database
	 * across several versions. For example, oldVersion 1 to newVersion 8 runs the 1→2, 2→3, 4→5
	 * and 5→6 steps and skips the last two. No step matches 3→4 alone.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		if (oldVersion == 1 && newVersion >= 2) {
			// 1→2のアップデートで追加
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN VERSION VARCHAR(8); ");

			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN LAST_LOGIN_DATE VARCHAR(14);");
		}

		if (oldVersion <= 2 && newVersion >= 3) {
			// 2→3のアップデートで追加
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN USE_MOBILEID_INFO INTEGER; ");
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN MOBILEID VARCHAR(100);");
		}

		if (oldVersion <= 4 && newVersion >= 5) {
			// 4→5のアップデートで追加
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN AUTH_KEY VARCHAR(100);");
		}

		// The copy below reads VERSION, MOBILEID and AUTH_KEY from TEMP, so the ALTER steps above
		// must already have run for older databases. Every copied row gets an empty DISP_NAME,
		// SELECTED set to 1, and SELECTED_DATE taken from LAST_LOGIN_DATE. Columns not listed,
		// such as USE_SAML, stay NULL.
		if (oldVersion <= 5 && newVersion >= 6) {
			// 5→6のアップデートでテーブルを作り直し、既存データを移行
			db.execSQL("ALTER TABLE LOGIN_USER RENAME TO TEMP;");

			final String createSql = getCreateTableSql();
			db.execSQL(createSql);

			db.execSQL("INSERT INTO LOGIN_USER (ID, PASSWORD, URL, PASSPHRASE, "
					+ "LOGIN_STAT, VERSION, LAST_LOGIN_DATE, USE_MOBILEID_INFO, MOBILEID, "
					+ "AUTH_KEY, DISP_NAME, SELECTED, SELECTED_DATE)"
					+ "SELECT ID, PASSWORD, URL, PASSPHRASE, "
					+ "LOGIN_STAT, VERSION, LAST_LOGIN_DATE, USE_MOBILEID_INFO, MOBILEID, "
					+ "AUTH_KEY, '', 1, LAST_LOGIN_DATE FROM TEMP ;");

			db.execSQL("DROP TABLE TEMP;");
		}

		// A table recreated by the step above already has the columns of the steps below.
		if (oldVersion == 6 && newVersion >= 7) {
			// 6→7のアップデートで追加
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN PASSWORD_RESET_ENABLE INTEGER; ");
		}

		// The lower bound of 6 skips tables rebuilt by the 5→6 step. For oldVersion 6, both this
		// step and the one above run.
		if (oldVersion >= 6 && oldVersion <= 7 && newVersion >= 8) {
			// 7→8のアップデートで追加
			db.execSQL("ALTER TABLE LOGIN_USER ADD COLUMN REQ_URL VARCHAR(1000); ");
		}
	}

	/**
	 * レコードの挿入。選択中のレコードがある場合は更新処理とする
	 *
	 * @param context
	 * @param addValues
	 */
	public static void insertOrUpdate(final Context context,
			final ContentValues addValues) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			// Whether a selected record exists decides between insert and update. The update
			// touches every row whose SELECTED is 1. A newly inserted row is selected only if
			// addValues itself sets SELECTED.
			final LoginUserRec selectedRec = LoginUserRec.getSelectedRecord(context);
			if (selectedRec == null) {
				// 新規に挿入
				db.insert(TABLE_NAME, "0", addValues);
			} else {
				// 選択中のレコードを更新
				db.update(TABLE_NAME, addValues,  COL_SELECTED + " = 1", null);
			}
		} finally {
			// Closes the database and then the helper, so no connection is held between calls to
			// these helpers.
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

	/**
	 * 選択レコードを変更
	 * @param context
	 * @param rowId
	 */
	public static void changeSelected(final Context context, final long rowId) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			// すべて未選択に変更
			clearSelected(context);

			final ContentValues updValues = new ContentValues();
			updValues.put(COL_SELECTED, 1);
			// Produces a 14-digit year-to-second stamp in the device's default time zone, the same
			// width as the SELECTED_DATE column.
			updValues.put(COL_SELECTED_DATE, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

			final String where = COL_ROW_ID + " = ? ";
			final String[] whereArgs = { String.valueOf(rowId) };

			db.update(TABLE_NAME, updValues, where, whereArgs);
		} finally {
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

	/**
	 * レコードの選択状態をすべて解除
	 * @param context
	 */
	public static void clearSelected(final Context context) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			// すべて未選択に変更
			final ContentValues updValues = new ContentValues();
			updValues.put(COL_SELECTED, 0);

			// A null where clause applies the update to every row in the table.
			db.update(TABLE_NAME, updValues, null, null);
		} finally {
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

	/**
	 * レコードを新規追加
	 * @param context
	 * @param insertValues
	 */
	public static void insert(final Context context, final ContentValues insertValues) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			// Adds the row without touching SELECTED on other rows, unlike changeSelected.
			db.insert(TABLE_NAME, "0", insertValues);
		} finally {
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

	/**
	 * レコード更新。既存のレコードをアップデート
	 * @param context
	 * @param updValues
	 * @param rowId
	 */
	public static void update(final Context context, final ContentValues updValues,
			final long rowId) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			final String where = COL_ROW_ID + "= ? ";
			final String[] whereArgs = { String.valueOf(rowId) };

			// A rowId that matches no row changes nothing and raises no error.
			db.update(TABLE_NAME, updValues, where, whereArgs);
		} finally {
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

	/**
	 * レコードの削除
	 * @param context
	 * @param rowId
	 */
	public static void delete(final Context context, final long rowId) {

		final EsmDatabaseHelper esmDatabaseHelper = new EsmDatabaseHelper(
				context);
		final SQLiteDatabase db = esmDatabaseHelper.getWritableDatabase();
		try {
			final String where = COL_ROW_ID + "= ? ";
			final String[] whereArgs = { String.valueOf(rowId) };

			// Deleting the selected row leaves no row with SELECTED = 1 until changeSelected is
			// called again.
			db.delete(TABLE_NAME, where, whereArgs);
		} finally {
			if (db != null) {
				db.close();
			}
			esmDatabaseHelper.close();
		}
	}

}
