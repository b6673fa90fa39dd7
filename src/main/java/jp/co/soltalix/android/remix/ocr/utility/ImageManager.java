/*
 * Static helpers that load, scale and rotate bitmaps, copy pixels between Android bitmaps and
 * OpenCV Mats, and locate four-cornered shapes. getTetragonPoint takes corners from the outer
 * contour of a binary Mat. sortTrimPt puts four points in clockwise order and uses isIntersect to
 * undo a crossed order. diffAngle scores how far a polygon's corners are from right angles. No
 * fields are kept between calls.
 */
package jp.co.soltalix.android.remix.ocr.utility;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.imgproc.Imgproc;

import jp.co.soltalix.android.remix.bizcard.utility.Const;

public class ImageManager {

    /**
     * Returns null when the URI cannot be opened or decoding fails, because the exception is
     * caught and printed. An OutOfMemoryError retries with double the sampling (1, then 2, then
     * 4), and each step quarters the decoded pixel count.
     */
    public static Bitmap readBitmap(ContentResolver resolver, Uri uri, int sampling){

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampling;

        Bitmap bitmap = null;
        AssetFileDescriptor fd = null;
        try {
            fd = resolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            FileDescriptor fileDescriptor = fd.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            fd.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 間引き率を倍にして再読み込み
            bitmap = readBitmap(resolver, uri, sampling * 2);
        }
        return bitmap;
    }

    // 幅960または高さ1140に合わせて拡縮し、向きが異なる場合は90度回転する
    public static Bitmap fitBmpResize(Bitmap bitmap, int width, int height) {

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        boolean rotationType = false;

        // width and height only set the wanted orientation, so a square target never rotates. On a
        // mismatch the sides are swapped before scaling, so a 4000x3000 bitmap for a portrait
        // target is measured as 3000x4000.
        if ((height > width && bitmapWidth > bitmapHeight) || (width > height && bitmapHeight > bitmapWidth)){
            bitmapWidth = bitmap.getHeight();
            bitmapHeight = bitmap.getWidth();
            rotationType = true;
        }

        Matrix matrix = new Matrix();

        // 比率より、タテの長いデータをどれだけ100%にするのかを算出。
        final float constScale = Const.BMP_HEIGHT / Const.BMP_WIDTH;
        // Despite its name this is width over height. Comparing it with 1/constScale decides
        // whether the width or the height is scaled to its Const limit, so one side fills that
        // limit and the other stays within its own.
        final float fHeightWidthRatio = bitmapWidth / bitmapHeight;

        float scale;
        if (fHeightWidthRatio > (1 / constScale)) {
            scale = Const.BMP_WIDTH / bitmapWidth;
        } else {
            scale = Const.BMP_HEIGHT / bitmapHeight;
        }

        // Scaling runs before the turn, and createBitmap sizes the output to the transformed
        // bounds, so the 90-degree rotation swaps the scaled width and height.
        matrix.postScale(scale,scale);

        // 横画面を正立で表示する場合のみ
        if (rotationType) matrix.postRotate(90.0F);

        return Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }

    // 70%に縮小し、fitAll指定時は向きが異なれば90度回転する
    public static Bitmap fitBmpResize(Bitmap bitmap, int width, int height , boolean fitAll) {

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // 横画面を正立で表示する場合のみ
        float rotateAngle = 0.0F;
        if (fitAll) {
            if ((height > width && bitmapWidth > bitmapHeight) || (width > height && bitmapHeight > bitmapWidth)) {
                rotateAngle = 90.0F;
            }
        }

        Matrix matrix = new Matrix();

        // Both axes shrink to 70% whatever the target says: 1000x800 becomes 700x560, or 560x700
        // when fitAll turns it.
        float scaleHeight = 0.7F,scaleWidth = 0.7F;

        matrix.postScale(scaleHeight,scaleWidth);
        if (fitAll) matrix.postRotate(rotateAngle);

        return Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Linear search by Euclidean distance. Ties keep the earlier point, and an empty array returns
     * pt itself.
     */
    public static Point getClosestPoint(Point pt, Point[] ptsArry) {

        float distMin = Float.MAX_VALUE;
        Point tmpPt = pt;
        for (int j = 0; j < ptsArry.length; j++) {
            Point next = ptsArry[j];
            double a = pt.x - next.x;
            double b = pt.y - next.y;
            float c = (float) Math.sqrt(Math.pow(a,2) + Math.pow(b,2));

            if (c < distMin) {
                tmpPt = next;
                distMin = c;
            }
        }
        return tmpPt;
    }

    public static double getPointLenth(PointF ltPt, PointF rbPt) {
        float a = rbPt.x - ltPt.x;
        float b = rbPt.y - ltPt.y;
        return Math.sqrt(Math.pow(a,2)+Math.pow(b,2));
    }

    /**
     * Adds 90 minus the angle at the middle point of every cyclic triple, so a rectangle sums to
     * about 0. Each non-NaN term is at least 0 because getAngleWithCenter stays within 0 to 90
     * degrees.
     */
    public static float diffAngle(Point[] ptsList) {
        float diffSum = 0f;
        for (int i = 0; i < ptsList.length; i++) {
            Point pt1 = ptsList[(i + 0) % ptsList.length];
            Point pt2 = ptsList[(i + 1) % ptsList.length];
            Point pt3 = ptsList[(i + 2) % ptsList.length];
            diffSum += 90.0F - getAngleWithCenter(pt1,pt2,pt3);
        }
        return diffSum;
    }

    /**
     * Absolute differences fold both arms into one quadrant, so a true 135-degree corner with arms
     * (1,0) and (-1,1) measures 45. A pt1 or pt3 equal to pt2 gives 0/0 and returns NaN.
     */
    public static float getAngleWithCenter(Point pt1, Point pt2, Point pt3) {

        float cosθ = (float) Math.abs(pt1.x - pt2.x); // 隣り合うcos辺
        float sinθ = (float) Math.abs(pt1.y - pt2.y); // 隣り合うsin辺
        float cosθ2 = (float) Math.abs(pt3.x - pt2.x); // 隣り合うcos辺
        float sinθ2 = (float) Math.abs(pt3.y - pt2.y); // 隣り合うsin辺

        float resultCos = (cosθ * cosθ2 + sinθ * sinθ2)
                / ((float) Math.sqrt(Math.pow(cosθ, 2) + Math.pow(sinθ, 2))
                * (float) Math.sqrt(Math.pow(cosθ2, 2) + Math.pow(sinθ2, 2)));

        float resultA = (float) Math.acos(resultCos);

        return (float) (resultA * (180 / Math.PI));
    }

    /**
     * The contour with the longest closed perimeter wins, despite the name maxArea, and contours
     * under four points are skipped. Each corner of its minimum-area rectangle is moved to the
     * nearest contour vertex, so two corners can share a vertex. With no usable contour, the full
     * bitmap frame is returned clockwise from the origin.
     */
    public static Point[] getTetragonPoint(Mat bitMat, Bitmap workBitmap) {

        List<MatOfPoint> contours = new ArrayList<>();
        Mat cacheContour = new Mat();
        // RETR_EXTERNAL keeps only outermost contours, and CHAIN_APPROX_SIMPLE reduces straight
        // runs to their end points.
        Imgproc.findContours(bitMat, contours, cacheContour, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);

        // 最大矩形(多角形)を取り出す。
        double maxArea = -1;
        MatOfPoint preApproxPtsMat = null;
        MatOfPoint2f approxPtsMat2f = null;
        for (int i = 0; i < contours.size(); i++) {
            org.opencv.core.Point[] approxPtsArry = contours.get(i).toArray();
            if (approxPtsArry.length < 4) continue;
            MatOfPoint2f contourMat2f = new MatOfPoint2f(contours.get(i).toArray());
            double dAreaTmp = Imgproc.arcLength(contourMat2f, true);
            // 最大のものを使う
            if (maxArea < dAreaTmp) {
                maxArea = dAreaTmp;
                preApproxPtsMat = contours.get(i);
                approxPtsMat2f = contourMat2f;
            }
        }

        Point[] facePoints = new Point[4];
        if (preApproxPtsMat != null && approxPtsMat2f != null) {
            // 最大を見つかったら、処理する。

            org.opencv.core.Point[] approxPtsArry = preApproxPtsMat.toArray();
            RotatedRect rotatedRect = Imgproc.minAreaRect(approxPtsMat2f);
            rotatedRect.points(facePoints);
            for (int i = 0; i < 4; i++) {
                facePoints[i] = getClosestPoint(facePoints[i], approxPtsArry);
            }
        } else {
            // 最大が見つからなかったら、画像の大きさより設定する。
            facePoints[0] = new Point(0,0);
            facePoints[1] = new Point(workBitmap.getWidth(),0);
            facePoints[2] = new Point(workBitmap.getWidth(), workBitmap.getHeight());
            facePoints[3] = new Point(0, workBitmap.getHeight());
        }
        return facePoints;
    }

    /**
     * Scales both axes by the same factor: 1200x900 to width 600 uses 0.5 and gives 600x450.
     */
    public static Bitmap fitBmpResize(Bitmap bitmap, float width) {

        float bitmapWidth = bitmap.getWidth();

        Matrix matrix = new Matrix();

        float scaleWidth = width / bitmapWidth;
        matrix.postScale(scaleWidth,scaleWidth);

        return Bitmap.createBitmap(
                bitmap, 0, 0,
                bitmap.getWidth(),
                bitmap.getHeight(),
                matrix, true);
    }

    public static Bitmap rotateBmp(Bitmap bitmap, float rotateAngle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The whole bitmap is the source region; the matrix turns it, so a 400x300 bitmap turned
        // by 90 degrees gives 300x400.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);

        return Bitmap.createBitmap(
                bitmap, 0, 0, width, height,
                matrix, true);
    }

    /**
     * Copies an ARGB bitmap into a new 8-bit, 3-channel BGR Mat, the order that OpenCV's colour
     * conversions here expect.
     */
    public static Mat bitmapToMat(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] bgr = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            // getPixels yields ARGB ints row by row, and each cast keeps the low byte of its
            // shift, so 0xFF336699 becomes 0x99, 0x66, 0x33 and alpha is dropped.
            bgr[i * 3] = (byte) pixels[i];
            bgr[i * 3 + 1] = (byte) (pixels[i] >> 8);
            bgr[i * 3 + 2] = (byte) (pixels[i] >> 16);
        }
        Mat mat = new Mat(height, width, CvType.CV_8UC3);
        mat.put(0, 0, bgr);
        return mat;
    }

    /**
     * Copies an 8-bit, 3-channel BGR Mat into a new opaque ARGB bitmap.
     */
    public static Bitmap matToBitmap(Mat mat) {
        int width = mat.cols();
        int height = mat.rows();
        byte[] bgr = new byte[width * height * 3];
        mat.get(0, 0, bgr);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // & 0xFF undoes Java's signed bytes, so 0x99 read as -103 becomes 153 before shifting.
            // Alpha is forced to 0xFF.
            pixels[i] = 0xFF000000 | (bgr[i * 3 + 2] & 0xFF) << 16 | (bgr[i * 3 + 1] & 0xFF) << 8 | (bgr[i * 3] & 0xFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Needs at least four points. The four with the smallest y are written into pts[0..3] of the
     * given array, which is returned, in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static PointF[] sortTrimPt(PointF[] pts) {

        // X,Yのリストを作成して、Y小→Y大の順でソートする。
        float[][] sortPts = new float[pts.length][2];
        for (int i = 0; i < pts.length; i++) {
            sortPts[i][0] = pts[i].x;
            sortPts[i][1] = pts[i].y;
        }

        // Object-array sorting is stable, so points with equal y keep their input order.
        Arrays.sort(sortPts, new Comparator<float[]>() {
            @Override
            public int compare(float[] floats, float[] t1) {
                return Float.valueOf(floats[1]).compareTo(t1[1]);
            }
        });
        // 上側
        PointF pt0 = new PointF(sortPts[0][0],sortPts[0][1]);
        PointF pt1 = new PointF(sortPts[1][0],sortPts[1][1]);
        if (pt1.x < pt0.x) {
            PointF tmpPtBuf = pt0;
            pt0 = pt1;
            pt1 = tmpPtBuf;
        }
        // 下側
        PointF pt2 = new PointF(sortPts[2][0],sortPts[2][1]);
        PointF pt3 = new PointF(sortPts[3][0],sortPts[3][1]);
        // The lower pair takes the larger x first, which makes the order run clockwise in image
        // coordinates, where y grows downwards.
        if (pt2.x < pt3.x) {
            PointF tmpPtBuf = pt2;
            pt2 = pt3;
            pt3 = tmpPtBuf;
        }

        pts[0] = pt0;
        pts[1] = pt1;
        pts[2] = pt2;
        pts[3] = pt3;

        // 交差状態の場合
        if (isIntersect(pt0.x,pts[0].y,pts[1].x,pts[1].y,pts[2].x,pts[2].y,pts[3].x,pts[3].y)) {
            PointF tmpPt = pts[0];
            pts[0] = pts[3];
            pts[3] = tmpPt;
        } else if (isIntersect(pts[1].x,pts[1].y,pts[2].x,pts[2].y,pts[3].x,pts[3].y,pts[0].x,pts[0].y)) {
            PointF tmpPt = pts[0];
            pts[0] = pts[1];
            pts[1] = tmpPt;
        }

        return pts;
    }

    // 2つの線分: p1 -> p2, p3 -> p4
    public static boolean isIntersect(double p1x, double p1y, double p2x, double p2y, double p3x, double p3y, double p4x, double p4y) {

        // s is the position along p1->p2 and t the position along p3->p4; both within 0..1, ends
        // included, means the segments meet. For example, (0,0)-(2,2) and (0,2)-(2,0) give denom
        // -8 and s = t = 0.5, meeting at (1,1).
        double dx12 = p2x - p1x;
        double dy34 = p4y - p3y;
        double dy12 = p2y - p1y;
        double dx34 = p4x - p3x;
        double denom = dx12 * dy34 - dy12 * dx34;

        // A zero denominator means parallel or collinear segments, which count as not crossing
        // even when they overlap.
        if (denom != 0.0) {
            double dy31 = p1y - p3y;
            double dx31 = p1x - p3x;
            double s = (dx34 * dy31 - dy34 * dx31) / denom;
            double t = (dy31 * dx12 - dx31 * dy12) / denom;
            if (s >= 0.0 && s <= 1.0 && t >= 0.0 && t <= 1.0) {
                return true;
            }
        }
        return false;
    }
}
