/*
 * Opens the app-wide SQLite database by name and schema version, and hands creation and upgrade of
 * its tables to LoginUserTable.
 */
package jp.co.soltalix.android.remix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.soltalix.android.remix.database.loginuser.LoginUserTable;

/**
 * esm Remixクラウド版のDBヘルパークラス
 * アプリケーション全体で共通のDBを使用する
 */
public class EsmDatabaseHelper extends SQLiteOpenHelper {

    /** DB名 */
    private static final String DB_NAME = "esmRemixCloudDB";

    /** DBバージョン */
    private static final int DB_VERSION = 8;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public EsmDatabaseHelper(Context context) {
	// The null argument selects the default cursor factory. Raising DB_VERSION makes the next open
	// call onUpgrade with the stored version and the new one.
	super(context, DB_NAME, null, DB_VERSION);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite
     * .SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
	LoginUserTable.onCreate(db);
    }

    /*
     * (非 Javadoc)
     *
     * @see
     * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite
     * .SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// The old and new version numbers pass through unchanged, so LoginUserTable has to handle
	// every step between them.
	LoginUserTable.onUpgrade(db, oldVersion, newVersion);
    }

}
