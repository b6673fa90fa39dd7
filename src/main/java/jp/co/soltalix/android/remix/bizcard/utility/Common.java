/*
 * Shared helpers for screen-size scaling, device checks and gated logging. fitDisplay scales a
 * size designed for a 320-wide screen to the real display, using the float getMin to pick the
 * shorter side. overrideGetSize supplies the display dimensions that such a caller needs. The
 * methods keep no state, so any of them may be called alone and in any order.
 */
package jp.co.soltalix.android.remix.bizcard.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;

import java.lang.reflect.Method;

/**
 * 共通処理クラス
 */
@SuppressWarnings("unchecked")
public class Common {
	
	private static final boolean flgDebug = true;
	
	/**
	 * デバッグ用ログ表示
	 * @param tag
	 * @param msg
	 */
	public static void debugLog(String tag,String msg,boolean flg) {
		
		// Writes at info level only when flg is true, so each call site decides for itself whether
		// to log.
		if(flg) Log.i(tag, msg);
	}
	
	public static boolean isHoneycomb() {
		// Always returns true, so isHoneycombTablet depends only on the screen size bits.
		return true;
	}

	public static boolean isHoneycombTablet(Context context) {
		// Masking keeps only the size bits of screenLayout, so only the XLARGE size class counts
		// as a tablet.
		return isHoneycomb() && ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

    /**
     * 画面サイズを320で計算した場合のサイズからDisplay表示サイズに合わせた数値を取得する
     * @param base
     * @param width
     * @param height
     * @return
     */
	public static int fitDisplay(float base , float width , float height) {

		// Example: base 16 on a 720x1280 display picks 720, and 720*16/320 gives 36; the int cast
		// truncates toward zero.
		float minSize = getMin(Float.valueOf(width),
				Float.valueOf(height));

		return (int)((minSize * base) / 320.0f);
	}

	/**
	 * API(Level 13)未満との互換性を保ったgetSizeを取得
	 * @param display
	 * @return
	 */
    public static Point overrideGetSize(Display display) {
        String methodName = "getSize";
        Point outSize = new Point();

        try {
            // Looks up getSize(Point) by reflection; any exception, including a missing method,
            // falls back to getWidth and getHeight.
            Method method = Display.class.getMethod(methodName,
                    new Class[] { Class.forName("android.graphics.Point") });
            method.invoke(display, new Object[] { outSize });

        } catch (Exception e) {
            outSize.x = display.getWidth();
            outSize.y = display.getHeight();
        }
        return outSize;
    }
    
	public static Double getMin(Double d1,Double d2) {
    	// Ties and NaN return the second argument; a null argument throws NullPointerException on
    	// unboxing.
    	return (d1.doubleValue() < d2.doubleValue()) ? d1 : d2;
    }
    
	public static Float getMin(Float f1,Float f2) {
    	return (f1.floatValue() < f2.floatValue()) ? f1 : f2;
    }
}
