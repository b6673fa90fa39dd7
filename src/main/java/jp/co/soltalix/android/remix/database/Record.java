package jp.co.soltalix.android.remix.database;

import android.database.Cursor;

/**
 * DBレコード基底クラス
 */
public abstract class Record {	
	/**
	 * DBから取得した値を配列から取り出してlong型に変換するメソッド
	 * 
	 * @param c
	 * @param key
	 * @return attr
	 */
	public static Long getLongValue(Cursor c, String key) {
		// If the column is missing, getColumnIndex returns -1 and the read fails; a SQL NULL reads
		// as 0.
		long attr = c.getLong(c.getColumnIndex(key));
		return attr;
	}

	/**
	 * DBから取得した値を配列から取り出してString型に変換するメソッド
	 * 
	 * @param c
	 * @param key
	 * @return attr
	 */
	public static String getStringValue(Cursor c, String key) {
		String attr = c.getString(c.getColumnIndex(key));
		return attr;
	}

	/**
	 * DBから取得した値を配列から取り出してboolean型に変換するメソッド
	 * 
	 * @param c
	 * @param key
	 * @return attr
	 */
	public static boolean getBooleanValue(Cursor c, String key) {
		// The value counts as true only when the stored text is exactly "true"; a NULL column
		// throws NullPointerException here.
		boolean attr = c.getString(c.getColumnIndex(key)).equals("true");
		return attr;
	}
}
