/*
 * Holds one binding id constant, _all, set to zero.
 */
package jp.co.soltalix.android.remix;

public class BR {
    public static final int _all = 0;
}
