/*
 * Holds one row of the login user table and loads rows from it through three static readers. Each
 * reader opens its own EsmDatabaseHelper, queries every column and copies the values into records
 * through the Record cursor helpers. It then closes the cursor, database and helper in a finally
 * block, so returned records are detached from the database. Integer flag columns become booleans
 * by comparing with 1. The single-row readers return null when no row matches or any step fails,
 * while getAllRecord returns an empty array for an empty table.
 */
package jp.co.soltalix.android.remix.database.loginuser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jp.co.soltalix.android.remix.database.EsmDatabaseHelper;
import jp.co.soltalix.android.remix.database.Record;

/**
 * ログインユーザーテーブルのレコードを表すクラス
 */
public class LoginUserRec extends Record {
	/** ログインユーザーテーブル：ユーザーID */
	private String id;

	/** ログインユーザーテーブル：パスワード */
	private String password;

	/** ログインユーザーテーブル：URL */
	private String url;

	/** ログインユーザーテーブル：RequestURL */
	private String reqUrl;

	/** ログインユーザーテーブル：パスフレーズ */
	private String passphrase;

	/** ログインユーザーテーブル：ログイン状態 */
	private String loginStat;

    /**ログインユーザーテーブル：製品版数 */
    private String version;

	/** ログインユーザーテーブル：最終ログイン日時 */
	private String lastLoginDate;

	/** ログインユーザーテーブル：MOBILEID情報使用 */
	private int useMobileidInfo = 0;

	/** ログインユーザーテーブル：MOBILEID */
	private String mobileid;

	/** ログインユーザーテーブル：AUTH_KEY */
	private String authKey;

	/** データベースの行ID **/
	private long rowId;

	/** ログインユーザーテーブル:ユーザー表示名 */
	private String dispName;

	/** ログインユーザーテーブル:ログインユーザー選択フラグ */
	private boolean selected;

	/** ログインユーザーテーブル:ログインユーザー選択日時 */
	private String selectedDate;

	/** ログインユーザーテーブル:SAML認証使用有無 */
	private boolean useSaml;

	/** ログインユーザーテーブル:パスワードリセット有無 */
	private boolean passwordReset;

	/**
	 * DBから情報をとってくるメソッド
	 *
	 * @param ctx
	 *            コンテキスト
	 * @return 情報
	 */
	public static LoginUserRec getSelectedRecord(Context ctx) {
		// A fresh helper is made on each call; getReadableDatabase may create or upgrade the
		// schema through EsmDatabaseHelper before the query runs.
		EsmDatabaseHelper helper = new EsmDatabaseHelper(ctx);
		SQLiteDatabase db = helper.getReadableDatabase();
		// One record object is filled in place by the loop, so the result reflects a single row.
		LoginUserRec rec = new LoginUserRec();

		Cursor cursor = null;
		try {
			// Selects rows whose selected flag is 1, passing the 1 as a bound argument; no
			// ordering is given.
			cursor = db.query(LoginUserTable.TABLE_NAME,
					LoginUserTable.ALL_COLUMNS, LoginUserTable.COL_SELECTED
							+ " = ? ", new String[] { "1" }, null, null, null,
					null);
			// When nothing matches, the cursor stays before the first row, the first read below
			// throws, and the catch turns that into null.
			cursor.moveToFirst();

			// If several rows carry the flag, each pass overwrites the same record, so the last
			// row the cursor yields is the one returned.
			do {
				// Column names come from LoginUserTable; a name the cursor lacks makes
				// getColumnIndex return -1 and the read fail, which the catch turns into null.
				rec.setRowId(Record.getLongValue(
						cursor, LoginUserTable.COL_ROW_ID));
				rec.setId(Record.getStringValue(
						cursor, LoginUserTable.COL_ID));
				rec.setPassword(Record.getStringValue(
						cursor, LoginUserTable.COL_PASSWORD));
				rec.setUrl(Record.getStringValue(
						cursor, LoginUserTable.COL_URL));
				rec.setReqUrl(Record.getStringValue(
						cursor, LoginUserTable.COL_REQ_URL));
				rec.setPassphrase(Record.getStringValue(
						cursor, LoginUserTable.COL_PASSPHRASE));
				rec.setLoginStat(Record.getStringValue(
						cursor, LoginUserTable.COL_LOGIN_STAT));
                rec.setVersion(Record.getStringValue(
                        cursor, LoginUserTable.COL_VERSION));
				rec.setLastLoginDate(Record.getStringValue(
						cursor, LoginUserTable.COL_LAST_LOGIN_DATE));
				// The column is read as a long and narrowed with intValue, so 1L becomes 1.
				rec.setUseMobileidInfo(Record.getLongValue(
						cursor, LoginUserTable.COL_USE_MOBILEID_INFO).intValue());
				rec.setMobileid(Record.getStringValue(
						cursor, LoginUserTable.COL_MOBILEID));
				rec.setAuthKey(Record.getStringValue(
						cursor, LoginUserTable.COL_AUTH_KEY));
				rec.setDispName(Record.getStringValue(
						cursor, LoginUserTable.COL_DISP_NAME));
				// Only a stored 1 counts as selected; 0, 2 or any other number gives false.
				rec.setSelected(Record.getLongValue(cursor,
						LoginUserTable.COL_SELECTED) == 1);
				rec.setSelectedDate(Record.getStringValue(
						cursor, LoginUserTable.COL_SELECTED_DATE));
				// The SAML flag is decoded like the selected flag: only 1 gives true.
				rec.setUseSaml(Record.getLongValue(cursor,
						LoginUserTable.COL_USE_SAML) == 1);
				rec.setPasswordReset(Record.getLongValue(cursor,
						LoginUserTable.COL_PASSWORD_RESET_ENABLE) == 1);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			// Any exception, from an empty result to a missing column, gives null instead of a
			// partly filled record; the finally block still runs before the return.
			return null;
		} finally {
			// Closes in reverse order of opening (cursor, then database, then helper), on both the
			// normal path and the null path.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			helper.close();
		}

		// Reached only after the loop has copied every column of at least one row.
		return rec;
	}

	/**
	 * 行IDをキーとしてレコードを取得する
	 * @param ctx
	 * @param id
	 * @return
	 */
	public static LoginUserRec getRecordByRowId(Context ctx, long id) {

		EsmDatabaseHelper helper = new EsmDatabaseHelper(ctx);
		SQLiteDatabase db = helper.getReadableDatabase();
		// As in getSelectedRecord, one record is reused for every matching row.
		LoginUserRec rec = new LoginUserRec();

		Cursor cursor = null;
		try {
			// The row id is bound as text through String.valueOf, so 42 becomes "42".
			cursor = db.query(LoginUserTable.TABLE_NAME,
					LoginUserTable.ALL_COLUMNS, LoginUserTable.COL_ROW_ID
							+ " = ? ", new String[] { String.valueOf(id) },
					null, null, null, null);
			// An unknown row id leaves the cursor empty, so the first read throws and the method
			// returns null.
			cursor.moveToFirst();

			do {
				rec.setRowId(Record.getLongValue(
						cursor, LoginUserTable.COL_ROW_ID));
				rec.setId(Record.getStringValue(
						cursor, LoginUserTable.COL_ID));
				rec.setPassword(Record.getStringValue(
						cursor, LoginUserTable.COL_PASSWORD));
				rec.setUrl(Record.getStringValue(
						cursor, LoginUserTable.COL_URL));
				rec.setReqUrl(Record.getStringValue(
						cursor, LoginUserTable.COL_REQ_URL));
				rec.setPassphrase(Record.getStringValue(
						cursor, LoginUserTable.COL_PASSPHRASE));
				rec.setLoginStat(Record.getStringValue(
						cursor, LoginUserTable.COL_LOGIN_STAT));
                rec.setVersion(Record.getStringValue(
                        cursor, LoginUserTable.COL_VERSION));
				rec.setLastLoginDate(Record.getStringValue(
						cursor, LoginUserTable.COL_LAST_LOGIN_DATE));
				rec.setUseMobileidInfo(Record.getLongValue(
						cursor, LoginUserTable.COL_USE_MOBILEID_INFO).intValue());
				rec.setMobileid(Record.getStringValue(
						cursor, LoginUserTable.COL_MOBILEID));
				rec.setAuthKey(Record.getStringValue(
						cursor, LoginUserTable.COL_AUTH_KEY));
				rec.setDispName(Record.getStringValue(
						cursor, LoginUserTable.COL_DISP_NAME));
				rec.setSelected(Record.getLongValue(cursor,
						LoginUserTable.COL_SELECTED) == 1);
				rec.setSelectedDate(Record.getStringValue(
						cursor, LoginUserTable.COL_SELECTED_DATE));
				rec.setUseSaml(Record.getLongValue(cursor,
						LoginUserTable.COL_USE_SAML) == 1);
				rec.setPasswordReset(Record.getLongValue(cursor,
						LoginUserTable.COL_PASSWORD_RESET_ENABLE) == 1);
			} while (cursor.moveToNext());
		} catch (Exception e) {
			// A failure at any step discards the record and returns null, so the caller cannot
			// tell a missing row from a database error.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			helper.close();
		}
		return rec;
	}

	/**
	 * DBから情報をとってくるメソッド
	 *
	 * @param ctx
	 *            コンテキスト
	 * @return レコード情報
	 */
	public static LoginUserRec[] getAllRecord(Context ctx) {

		EsmDatabaseHelper helper = new EsmDatabaseHelper(ctx);
		SQLiteDatabase db = helper.getReadableDatabase();

		ArrayList<LoginUserRec> recs = new ArrayList<LoginUserRec>();

		Cursor cursor = null;
		try {
			// Reads all rows, most recently selected first; the selected date is ordered as
			// stored, so its stored format decides the order.
			cursor = db.query(LoginUserTable.TABLE_NAME,
					LoginUserTable.ALL_COLUMNS, null, null, null, null,
					LoginUserTable.COL_SELECTED_DATE + " desc", null);

			// Checking moveToFirst means an empty table gives an empty array, unlike the
			// single-row readers, which return null.
			if (cursor.moveToFirst()) {
				do {
					// A new record is made for each row, so each array element keeps its own
					// values.
					LoginUserRec rec = new LoginUserRec();
					rec.setRowId(Record.getLongValue(
							cursor, LoginUserTable.COL_ROW_ID));
					rec.setId(Record.getStringValue(
							cursor, LoginUserTable.COL_ID));
					rec.setPassword(Record.getStringValue(
							cursor, LoginUserTable.COL_PASSWORD));
					rec.setUrl(Record.getStringValue(
							cursor, LoginUserTable.COL_URL));
					rec.setReqUrl(Record.getStringValue(
							cursor, LoginUserTable.COL_REQ_URL));
					rec.setPassphrase(Record.getStringValue(
							cursor, LoginUserTable.COL_PASSPHRASE));
					rec.setLoginStat(Record.getStringValue(
							cursor, LoginUserTable.COL_LOGIN_STAT));
                    rec.setVersion(Record.getStringValue(
                            cursor, LoginUserTable.COL_VERSION));
					rec.setLastLoginDate(Record.getStringValue(
							cursor, LoginUserTable.COL_LAST_LOGIN_DATE));
					rec.setUseMobileidInfo(Record.getLongValue(
							cursor, LoginUserTable.COL_USE_MOBILEID_INFO).intValue());
					rec.setMobileid(Record.getStringValue(
							cursor, LoginUserTable.COL_MOBILEID));
					rec.setAuthKey(Record.getStringValue(
							cursor, LoginUserTable.COL_AUTH_KEY));
					rec.setDispName(Record.getStringValue(
							cursor, LoginUserTable.COL_DISP_NAME));
					rec.setSelected(Record.getLongValue(cursor,
							LoginUserTable.COL_SELECTED) == 1);
					rec.setSelectedDate(Record.getStringValue(
							cursor, LoginUserTable.COL_SELECTED_DATE));
					rec.setUseSaml(Record.getLongValue(cursor,
							LoginUserTable.COL_USE_SAML) == 1);
					// Any stored value other than 1, including 0, leaves the reset flag false.
					rec.setPasswordReset(Record.getLongValue(cursor,
							LoginUserTable.COL_PASSWORD_RESET_ENABLE) == 1);
					recs.add(rec);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Rows already copied are dropped; any exception returns null rather than a partial
			// array.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			helper.close();
		}
		// toArray with a zero-length array allocates a new array of the list's size, with elements
		// in cursor order.
		return recs.toArray(new LoginUserRec[] {});
	}

	/**
	 * IDを取得するメソッド
	 *
	 * @return ユーザーID
	 */
	public String getId() {
		return id;
	}

	/**
	 * IDを設定するメソッド
	 *
	 * @param id
	 *            ユーザーID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * パスワードを取得するメソッド
	 *
	 * @return パスワード
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * パスワードを設定するメソッド
	 *
	 * @param password
	 *            パスワード
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * URLを取得するメソッド
	 *
	 * @return URL
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * URLを設定するメソッド
	 *
	 * @param url
	 *            URL
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * リクエストURLを取得するメソッド
	 * @return リクエストURL
	 */
	public String getReqUrl() {
	    return reqUrl;
	}

	/**
	 * リクエストURLを設定するメソッド
	 * @param reqUrl リクエストURL
	 */
	public void setReqUrl(String reqUrl) {
	    this.reqUrl = reqUrl;
	}

	/**
	 * パスフレーズを取得するメソッド
	 *
	 * @return パスフレーズ
	 */
	public String getPassphrase() {
		return passphrase;
	}

	/**
	 * パスフレーズを設定するメソッド
	 *
	 * @param passphrase
	 *            パスフレーズ
	 */
	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}

	/**
	 * ログイン状態を取得するメソッド
	 *
	 * @return ログインステータス
	 */
	public String getLoginStat() {
		return loginStat;
	}

	/**
	 * ログイン状態を設定するメソッド
	 *
	 * @param loginStat
	 *            ログインステータス
	 */
	public void setLoginStat(String loginStat) {
		this.loginStat = loginStat;
	}

	/**
     * 製品版数を取得するメソッド
     *
     * @return 製品版数
     */
    public String getVersion() {
        return version;
    }

    /**
     * 製品版数を設定するメソッド
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
	 * 前回ログイン日時を取得するメソッド
	 *
	 * @return ログイン日時
	 */
	public String getLastLoginDate() {
		return lastLoginDate;
	}

	/**
	 * 前回ログイン日時を設定するメソッド
	 *
	 * @param lastLoginDate
	 *            前回ログイン日時
	 */
	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	/**
	 * 携帯端末の情報を使用するかの状態を取得
	 *
	 * @return 携帯端末の情報を使用するか
	 */
	public int getUseMobileidInfo() {
		return useMobileidInfo;
	}

	/**
	 * 携帯端末の情報を使用するかを設定
	 *
	 * @param useMobileidInfo
	 *            携帯端末の情報を使用するか
	 */
	public void setUseMobileidInfo(int useMobileidInfo) {
		// Stored as an int, unlike the boolean flags; it is 0 when never set.
		this.useMobileidInfo = useMobileidInfo;
	}

	/**
	 * MOBILEIDを取得
	 *
	 * @return MOBILEID
	 */
	public String getMobileid() {
		return mobileid;
	}

	/**
	 * MOBILEIDを設定
	 *
	 * @param mobileid
	 *            MOBILEID
	 */
	public void setMobileid(String mobileid) {
		this.mobileid = mobileid;
	}

	/**
	 * AUTH_KEYを取得（未設定なら空文字）
	 *
	 * @return AUTH_KEY
	 */
	public String getAuthKey() {
		// A null key, for example from a NULL column or a record never loaded, is returned as an
		// empty string.
		return authKey == null ? "" : authKey;
	}

	/**
	 * AUTH_KEYを設定
	 *
	 * @param authKey
	 *            AUTH_KEY
	 */
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public long getRowId() {
		return rowId;
	}

	/**
	 * Private, so only the static readers set the row id; a record built with new keeps 0.
	 */
	private void setRowId(long rowId) {
		this.rowId = rowId;
	}

	/**
	 * 表示名を取得する
	 * @return 表示名
	 */
	public String getDispName() {
		// A null display name becomes an empty string, as in getAuthKey.
		return dispName == null ? "" : dispName;
	}

	/**
	 * 表示名を設定する
	 * @param dispName 表示名
	 */
	public void setDispName(String dispName) {
		this.dispName = dispName;
	}

	/**
	 * ログインユーザー選択フラグを取得する
	 * @return ログインユーザー選択フラグ
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * ログインユーザー選択フラグを設定する
	 * @param selected ログインユーザー選択フラグ
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * ログインユーザー選択日時を取得する
	 * @return ログインユーザー選択日時
	 */
	public String getSelectedDate() {
		return selectedDate;
	}

	/**
	 * ログインユーザー選択日時を設定する
	 * @param selectedDate ログインユーザー選択日時
	 */
	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}

	/**
	 * SAML認証使用有無を取得する
	 * @return SAML認証使用有無
	 */
	public boolean useSaml() {
		// True only when the loaded SAML column held 1.
		return useSaml;
	}

	/**
	 * SAML認証使用有無を設定する
	 * @param useSaml SAML認証使用有無
	 */
	public void setUseSaml(boolean useSaml) {
		this.useSaml = useSaml;
	}

	/**
	 * パスワードリセット有無を取得する
	 * @return パスワードリセット有無
	 */
	public boolean getPasswordReset() {
		return passwordReset;
	}

	/**
	 * パスワードリセット有無を設定する
	 * @param passwordReset パスワードリセット有無
	 */
	public void setPasswordReset(boolean passwordReset) {
		this.passwordReset = passwordReset;
	}
}
