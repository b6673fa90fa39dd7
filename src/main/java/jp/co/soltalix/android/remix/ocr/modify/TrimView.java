/*
 * Lets the user drag the four corners of a trimming quadrilateral over a bitmap, with a rounded
 * magnifier over the dragged corner. setView must run first to build a padded working bitmap and
 * size the lens, markers and lines. setPoint must then supply the corners before any touch or
 * drowTrim call. Corners are kept in image coordinates and shifted by xStep and yStep whenever
 * they are drawn or hit-tested. Each touch is rescaled to bitmap pixels, may pick or move one
 * corner, and repaints mBmpDraw, which onMeasure installs as the shown image.
 */
package jp.co.soltalix.android.remix.ocr.modify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import jp.co.soltalix.android.remix.R;
import jp.co.soltalix.android.remix.bizcard.utility.Const;
import jp.co.soltalix.android.remix.ocr.utility.ImageManager;

public class TrimView extends AppCompatImageView {
    public static final String TAG = "TrimView";
    /**
     * Canvas over mBmpDraw; every draw method paints through it.
     */
    private Canvas mCanvas = null;
    /**
     * Working bitmap shown by the view, the same size as mBmpReal and fully repainted by drowTrim.
     */
    private Bitmap mBmpDraw = null;
    /**
     * Source image centred on a black canvas, padded by xStep and yStep on each side.
     */
    private Bitmap mBmpReal = null;
    private Bitmap mBmpPoint = null;

    private Paint mPaint = new Paint();
    /**
     * Padding between the canvas edge and the image; adding it converts a corner from image to
     * canvas coordinates.
     */
    private float xStep, yStep;
    /**
     * Four corners in image coordinates; setView leaves the entries null until setPoint replaces
     * the array.
     */
    private PointF[] trimPt = null;
    private final int NONE_POINT_TOUCH = -1;
    /**
     * A lens is drawn only while this holds a corner index.
     */
    private int thePoint = NONE_POINT_TOUCH;// 0-3 point
    /**
     * Used only to scale touch positions into bitmap pixels.
     */
    private int measureSpecW, measureSpecH;// view's size when onMeasure
    /**
     * Derived from the padding in setView; it is half the side of the square sampled for the lens.
     */
    private int iLensSize;
    private int iPointSize;
    private int iLineThickness;
    /**
     * The sampled square of side 2*iLensSize is drawn at twice that size.
     */
    private float lensScale = 2;

    public TrimView(Context context) {
        super(context);
    }

    public TrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public TrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureSpecW = MeasureSpec.getSize(widthMeasureSpec);
        measureSpecH = MeasureSpec.getSize(heightMeasureSpec);

        // The draw methods change this bitmap in place, and their invalidate calls repaint it.
        setImageBitmap(mBmpDraw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception during handling is caught and ignored, and the event is still consumed.
        try {
            // Assumes the bitmap is stretched to the measured size: in a view 1080 wide showing a
            // 540-wide bitmap, a touch at x 200 maps to 100.
            float fX = event.getX() * mBmpDraw.getWidth() / measureSpecW;
            float fY = event.getY() * mBmpDraw.getHeight() / measureSpecH;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The first corner whose box of half-width iPointSize around its canvas
                    // position contains the touch wins, so overlapping corners select the lower
                    // index; a corner at x 100 with xStep 20 and iPointSize 30 accepts canvas x
                    // between 90 and 150.
                    for (int i = 0; i < trimPt.length; i++) {
                        if (fX < trimPt[i].x + iPointSize + xStep
                                && fX > trimPt[i].x - iPointSize + xStep
                                && fY < trimPt[i].y + iPointSize + yStep
                                && fY > trimPt[i].y - iPointSize + yStep) {
                            //双击多点的时候，应该只绘制一个放大镜
                            //当点中了某个点，就退出循环
                            thePoint = i;
                            break;
                        }
                    }
                    drowTrim();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Clamps the canvas position to the image area, so after the padding is
                    // subtracted the stored corner lies between 0 and the image size.
                    if (thePoint != NONE_POINT_TOUCH) {
                        // 裁剪区限制在图片范围内
                        if (fX < xStep)
                            fX = xStep;
                        if (fX > mBmpDraw.getWidth() - xStep)
                            fX = mBmpDraw.getWidth() - xStep;
                        if (fY < yStep)
                            fY = yStep;
                        if (fY > mBmpDraw.getHeight() - yStep)
                            fY = mBmpDraw.getHeight() - yStep;
                        trimPt[thePoint].set(fX - xStep, fY - yStep);
                        drowTrim();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the selection removes the lens on the redraw below, and the corners
                    // are sorted first so the edges join them in sorted order.
                    thePoint = NONE_POINT_TOUCH;
                    ImageManager.sortTrimPt(trimPt);
                    drowTrim();
                    break;
            }
        } catch (Exception e) {
        }
        return true;// 全イベントを自分で処理する
    }

    /**
     * Repaints from scratch: image, edges, markers, then the lens. The lens samples mBmpDraw after
     * the edges and markers are drawn, so it magnifies them too.
     */
    public void drowTrim() {
        //绘制原图
        DrawBackBmp(mBmpReal);
        //绘制四边形的边
        for (int i = 0; i < trimPt.length; i++) {
            // Index 3 wraps to 0 to close the shape, which expects exactly four corners.
            int iDst = i == 3 ? 0 : i + 1;
            DrawLine(trimPt[i], trimPt[iDst]);
        }
        //绘制四个点
        for (int i = 0; i < trimPt.length; i++) {
            Draw4Point(trimPt[i]);
        }
        //绘制放大镜
        if (thePoint != NONE_POINT_TOUCH) {
            DrawLens(thePoint);
        }
    }

    /**
     * mBmpReal is opaque and the same size as the canvas, so drawing it at the origin covers the
     * cleared and tinted background.
     */
    private void DrawBackBmp(Bitmap bmp) {
        // 去掉背景透明层
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 背景色
        mCanvas.drawColor(Color.argb(128, 255, 255, 0));
        // 绘图
        mCanvas.drawBitmap(bmp, 0, 0, null);
        invalidate();
    }

    private void DrawLine(PointF ptF, PointF ptF2) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.argb(192, 52, 8, 251));
        mPaint.setStrokeWidth(1f * iLineThickness);
        mPaint.setAntiAlias(true);
        mCanvas.drawLine(ptF.x + xStep
                , ptF.y + yStep
                , ptF2.x + xStep
                , ptF2.y + yStep, mPaint);
        invalidate();
    }

    private void Draw4Point(PointF ptF) {
        // The marker bitmap is centred on the corner at alpha 192.
        Paint tP = new Paint();
        tP.setAlpha(192);
        // 绘制关键坐标点
        mCanvas.drawBitmap(mBmpPoint, ptF.x - mBmpPoint.getWidth() / 2 + xStep
                , ptF.y - mBmpPoint.getHeight() / 2 + yStep, tP);
        invalidate();
    }

    private void DrawLens(int i) {
        // The lens is a square of side 4*iLensSize raised 5*iLensSize above the corner; with
        // iLensSize 10 and a corner at canvas (100, 200) it spans x 80 to 120 and y 130 to 170.
        float dockCenterX = trimPt[i].x + xStep;
        float dockCenterY = trimPt[i].y + yStep;
        float dockLeft = 0;
        float dockRight = 0;
        float dockTop = 0;
        float dockBottom = 0;
        //放大镜显示在点的上方。
        float offsetY = -5 * iLensSize;
        dockLeft = dockCenterX - iLensSize * lensScale + dockLeft;
        dockTop = dockCenterY - iLensSize * lensScale + offsetY;
        dockRight = dockCenterX + iLensSize * lensScale;
        dockBottom = dockCenterY + iLensSize * lensScale + offsetY;
        //如果放大镜超出上端的话，移到点的左侧或者右侧。
        if (dockTop < 0) {
            // If that would cross the top edge, the lens is pinned to the top and moved
            // 5*iLensSize toward the bitmap's horizontal centre; for a corner at (100, 30) in a
            // 400-wide bitmap it moves to x 130 to 170 and y 0 to 40.
            dockBottom = iLensSize * lensScale * 2;
            //判断图片的中心位置在放大镜的左侧还是右侧
            //如果在左侧ensOffsetX就为正 放大镜向右分离
            //如果在右侧ensOffsetX就为负 放大镜向左方分离
            int ensOffsetX = ((dockLeft + dockRight) / 2) < (mBmpDraw.getWidth() / 2)
                    ? iLensSize : -iLensSize;
            dockLeft = dockCenterX - iLensSize * lensScale + 5 * ensOffsetX;
            dockRight = dockCenterX + iLensSize * lensScale + 5 * ensOffsetX;
            dockTop = 0;
        }

        //截取点周围的图像
        Bitmap unmaskedBitmap = Bitmap.createBitmap(mBmpDraw, (int) dockCenterX
                        - iLensSize, (int) dockCenterY - iLensSize,
                (int) (iLensSize * lensScale), (int) (iLensSize * lensScale));

        //双倍显示
        int width = (int) (unmaskedBitmap.getWidth() * lensScale);
        // The crop above is a square of side 2*iLensSize centred on the corner, enlarged here to
        // the lens size; Bitmap.createBitmap throws if that square extends beyond mBmpDraw.
        int height = (int) (unmaskedBitmap.getHeight() * lensScale);

        //轮廓
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The mask's corner radius is a quarter of its side.
        Canvas maskCanvas = new Canvas(mask);
        RectF rect = new RectF(0, 0, width, height);
        maskCanvas.drawRoundRect(rect, width / 4, height / 4, new Paint(Paint.ANTI_ALIAS_FLAG));

        //轮廓绘制内容
        Bitmap maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskedCanvas = new Canvas(maskedBitmap);

        Paint paint = new Paint();
        maskedCanvas.drawBitmap(mask, 0, 0, paint);

        // SRC_IN keeps the zoomed crop only where the mask drawn first is opaque, giving it
        // rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskedCanvas.drawBitmap(unmaskedBitmap, new Rect(0, 0,
                        unmaskedBitmap.getWidth(), unmaskedBitmap.getHeight()),
                new Rect(0, 0, width, height), paint);

        // 绘制放大镜
        int x1 = (int) (dockLeft);
        int y1 = (int) (dockTop);
        // The lens bitmap is as wide as the lens rectangle, so the gray border below frames it
        // exactly.
        mCanvas.drawBitmap(maskedBitmap, x1, y1, mPaint);

        // 绘制放大镜边框
        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setStrokeWidth(iLineThickness);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setAntiAlias(true);
        RectF redLineRect = new RectF(dockLeft, dockTop, dockRight, dockBottom);
        p.setStyle(Paint.Style.STROKE);
        mCanvas.drawRoundRect(redLineRect, width / 4, height / 4, p);
        invalidate();
    }

    /**
     * 設定trimView・MeasureSpecを含む
     *
     * @param real       ：パス・図像
     * @param isVercical : パス・図像縦が横より長いかどうか
     * @param CamMarginH : カメラViewが横に、縦より長いかどうか
     * @param w          : ビューの幅
     * @param h          : ビューの高さ
     */
    public void setView(Bitmap real, boolean isVercical, boolean CamMarginH, float w, float h) {
        // One canvas side is scaled from the image by a Const ratio and the other follows the
        // view's w:h ratio. If that ratio makes a 1000-tall image a 1200-tall canvas in a 1080 by
        // 1920 view, the canvas is 675 wide, and for a 600-wide image xStep is 37.5 and yStep is
        // 100.
        float real_canvas_h, real_canvas_w;
        // trimViewは縦画面で
        if (h > w) {
            // filePathの縦は横より長い
            if (isVercical) {
                // 画素不足範囲補充：幅410，高460の比率
                real_canvas_h = real.getHeight() * Const.TRIM_VIEW_HEIGHT / Const.TRIM_BMP_HEIGHT;
                real_canvas_w = w * real_canvas_h / h;
                // 画像をキャンバス中央に置くための余白
                xStep = (real_canvas_w - real.getWidth()) / 2;
                yStep = (real_canvas_h - real.getHeight()) / 2;
                // 照片的pts做为镜子（的一半）iLensSize
                iLensSize = (int) yStep;
            } else {
                // 縦が横より短い
                // 画素不足範囲補充：幅270，高320の比率
                real_canvas_w = real.getWidth() * Const.TRIM_VIEW_WIDTH / Const.TRIM_BMP_WIDTH;
                real_canvas_h = h * real_canvas_w / w;
                xStep = (real_canvas_w - real.getWidth()) / 2;
                yStep = (real_canvas_h - real.getHeight()) / 2;
                // 照片的pts/w做为镜子（的一半）iLensSize
                iLensSize = (int) (xStep);
            }

        } else {
            // TrimViewは横画面に表示
            if (isVercical) {
                // filePathの縦は横より長い
                // 画素不足範囲補充：幅410，高460の比率(横長のキャンバスでは高さに合わせる)
                real_canvas_h = real.getHeight() * Const.TRIM_VIEW_HEIGHT / Const.TRIM_BMP_HEIGHT;
                real_canvas_w = w * real_canvas_h / h;
                xStep = (real_canvas_w - real.getWidth()) / 2;
                yStep = (real_canvas_h - real.getHeight()) / 2;
                // 照片的pts做为镜子（的一半）iLensSize
                iLensSize = (int) yStep;
            } else {
                // 縦が横より短い
                // 画素不足範囲補充：幅270，高320の比率
                real_canvas_h = real.getHeight() * Const.TRIM_VIEW_WIDTH / Const.TRIM_BMP_WIDTH;
                real_canvas_w = w * real_canvas_h / h;
                xStep = (real_canvas_w - real.getWidth()) / 2;
                yStep = (real_canvas_h - real.getHeight()) / 2;
                // 照片的pts/h做为镜子的大小（的一半）iLensSize
                iLensSize = (int) yStep;
            }
        }
        // 放大镜和点的大小
        iLensSize = (int) (iLensSize * Const.TRIM_BMP_WIDTH / Const.TRIM_BMP_HEIGHT);
        iPointSize = iLensSize;
        // Integer division: a point size of 20 gives a thickness of 2, and sizes under 8 give 0.
        iLineThickness = iPointSize / 8;
        mPaint.setStrokeWidth(iLineThickness);
        // 背景付きの実像
        mBmpReal = Bitmap.createBitmap((int) real_canvas_w, (int) real_canvas_h
                , Bitmap.Config.RGB_565);
        // The canvas size is truncated to whole pixels, while xStep and yStep keep their
        // fractions.
        Canvas mBmpRealCanvas = new Canvas(mBmpReal);
        // 背景色-黒
        mBmpRealCanvas.drawColor(Color.argb(255, 0, 0, 0));
        // 实像面を画く
        mBmpRealCanvas.drawBitmap(real, xStep, yStep, null);
        // 描画用
        mBmpDraw = Bitmap.createBitmap((int) real_canvas_w, (int) real_canvas_h
                , Bitmap.Config.RGB_565);
        mCanvas = new Canvas(mBmpDraw);
        // 读取点的图像
        mBmpPoint = BitmapFactory.decodeResource(getResources(), R.drawable.edit_circle);
        // 调整点的大小
        mBmpPoint = ImageManager.fitBmpResize(mBmpPoint, iPointSize);
        // Discards earlier corners, so setPoint must follow every setView.
        trimPt = new PointF[4];
    }

    /**
     * Returns the smallest axis-aligned span, reading 0 to 1 and 3 to 2 as horizontal and 0 to 3
     * and 1 to 2 as vertical; corners (0,0), (100,0), (100,50), (0,50) give 50. Negative spans
     * pass through unchanged.
     */
    public float getMinLength() {
        float fReturn = trimPt[3].y - trimPt[0].y;
        fReturn = fReturn < Float.MAX_VALUE ? fReturn : Float.MAX_VALUE;
        fReturn = trimPt[1].x - trimPt[0].x < fReturn ? trimPt[1].x - trimPt[0].x : fReturn;
        fReturn = trimPt[2].y - trimPt[1].y < fReturn ? trimPt[2].y - trimPt[1].y : fReturn;
        fReturn = trimPt[2].x - trimPt[3].x < fReturn ? trimPt[2].x - trimPt[3].x : fReturn;
        return fReturn;
    }

    public float getLensSize() {
        // Side of the square sampled around a corner for the lens.
        return iLensSize * 2;
    }

    public void setPoint(PointF[] trim) {
        // Stores the caller's array itself, so drags change its PointF objects and getPoint
        // returns that same array.
        trimPt = trim;
        ImageManager.sortTrimPt(trimPt);
    }

    public PointF[] getPoint() {
        return trimPt;
    }

    /**
     * Frees the three bitmaps, so setView must run again before drawing, and touches until then
     * end in the ignored exception.
     */
    public void recycle() {
        if (mBmpDraw != null && !mBmpDraw.isRecycled()) {
            mBmpDraw.recycle();
            mBmpDraw = null;
        }
        if (mBmpReal != null && !mBmpReal.isRecycled()) {
            mBmpReal.recycle();
            mBmpReal = null;
        }
        if (mBmpPoint != null && !mBmpPoint.isRecycled()) {
            mBmpPoint.recycle();
            mBmpPoint = null;
        }
    }
}
