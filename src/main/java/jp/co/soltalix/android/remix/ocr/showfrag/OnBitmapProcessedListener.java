/*
 * Callback contract for receiving a processed bitmap and the view that should show it.
 */
package jp.co.soltalix.android.remix.ocr.showfrag;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnBitmapProcessedListener {

    public void setBitmap(Bitmap bitmap);

    public void onBitmapProcessed(ImageView targetView);
}
