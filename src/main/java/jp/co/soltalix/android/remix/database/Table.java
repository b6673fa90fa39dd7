package jp.co.soltalix.android.remix.database;

/**
 * DBテーブル基底クラス
 */
public abstract class Table {
	/** ID */
	public static final String COL_ID = "_id";
}
