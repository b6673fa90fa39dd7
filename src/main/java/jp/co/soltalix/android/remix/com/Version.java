/*
 * Holds a four-part version number parsed from a string such as R1.2.3.4. Two versions are ordered
 * by comparing their parts from revision down to sub-patch, and the first unequal part decides.
 * The static check helper does each single comparison and returns -1, 0 or 1.
 */
package jp.co.soltalix.android.remix.com;

/**
 * バージョン管理クラス
 */
public class Version {
    /** サーバのリビジョン */
    private int _revision;

    /** サーバのサブリビジョン */
    private int _subRevision;

    /** サーバのパッチ */
    private int _patch;

    /** サーバのサブパッチ */
    private int _subPatch;

    /**
     * バージョン文字列（例: R1.2.3.4）から新しくバージョンを定義する
     */
    public static Version getInstance(String version) {
        // TODO バージョンの数え方に依存しているので対応できるように
        Version instance = new Version();
        String[] arry = version.split("\\.");
        // Every R is removed from the first part only, so "R1" becomes "1". Fewer than four parts
        // throws an index exception, and a non-numeric part throws a NumberFormatException.
        arry[0] = arry[0].replace("R", "");
        instance.set(Integer.valueOf(arry[0]), Integer.valueOf(arry[1]), Integer.valueOf(arry[2]), Integer.valueOf(arry[3]));
        return instance;
    }

    /**
     * 各変数の値を設定する
     * @param r リビジョン
     * @param s サブリビジョン
     * @param p パッチ
     * @param z サブパッチ
     */
    public void set(int r, int s, int p, int z) {
        _revision = r;
        _subRevision = s;
        _patch = p;
        _subPatch = z;
    }

    /**
     * 自身のバージョンに対して他の変数を比較する
     * 同一なら0, このバージョンが大きければ1、小さければ-1を返す
     */
    public int compare(Version v) {
        if (check(_revision, v.getRevision()) != 0) {
            return check(_revision, v.getRevision());
        }
        if (check(_subRevision, v.getSubRevision()) != 0) {
            return check(_subRevision, v.getSubRevision());
        }
        if (check(_patch, v.getPatch()) != 0) {
            return check(_patch, v.getPatch());
        }
        if (check(_subPatch, v.getSubPatch()) != 0) {
            return check(_subPatch, v.getSubPatch());
        }
        return 0;
    }

    public int getRevision() {
        return _revision;
    }

    public int getSubRevision() {
        return _subRevision;
    }

    public int getPatch() {
        return _patch;
    }

    public int getSubPatch() {
        return _subPatch;
    }

    /**
     * 2つの数値を比較する<br />
     * 同一なら0, 第1引数が大きければ1、小さければ-1を返す
     */
    public static int check(int a, int b) {
        if (a < b) {
            return -1;
        } else if (a > b) {
            return 1;
        }
        return 0;
    }

}
