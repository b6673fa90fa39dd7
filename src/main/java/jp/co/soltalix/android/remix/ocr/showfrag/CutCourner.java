/*
 * Straightens a four-cornered region of an image into an upright picture of fixed size. The one
 * static method assigns the given points to named corners and sizes the output from the longer of
 * each pair of opposite edges. It then warps the region with an OpenCV perspective transform and
 * resizes it to 600x375 if wider than tall, or 375x600 otherwise.
 */
package jp.co.soltalix.android.remix.ocr.showfrag;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class CutCourner {

    public static final int INTER_NORMAl = 0;
    public static final int INTER_DARK = 1;
    public static final int INTER_BRIGHT = 2;

    /**
     * Only indices 0 to 3 of sortPt are read. Index 0 is always right-top and index 2 left-bottom;
     * rotate only decides whether index 1 or index 3 is left-top, and the other becomes
     * right-bottom.
     */
    public static Mat cutcourner(Mat src, ArrayList<Point> sortPt, int type, boolean rotate) {
        double p0 = sortPt.get(0).y;
        double p1 = sortPt.get(2).y;
        double w1;
        double w2;
        double h1;
        double h2;
        Point leftTop;
        Point rightTop;
        Point leftBottom;
        Point rightBottom;
        if(rotate) {
            leftTop = sortPt.get(1);
            rightTop = sortPt.get(0);
            leftBottom = sortPt.get(2);
            rightBottom = sortPt.get(3);
        }else{
            leftTop = sortPt.get(3);
            rightTop = sortPt.get(0);
            leftBottom = sortPt.get(2);
            rightBottom = sortPt.get(1);
        }
        // w1 and w2 are the bottom and top edges, h1 and h2 the right and left edges; keeping the
        // larger of each pair means edges of 800 and 760 give a width of 800.
        w1 = Math.sqrt(Math.pow(leftBottom.x - rightBottom.x,2) + Math.pow(leftBottom.y - rightBottom.y,2));
        w2 = Math.sqrt(Math.pow(leftTop.x - rightTop.x,2) + Math.pow(leftTop.y - rightTop.y,2));
        h1 = Math.sqrt(Math.pow(rightTop.x - rightBottom.x,2) + Math.pow(rightTop.y - rightBottom.y,2));
        h2 = Math.sqrt(Math.pow(leftTop.x - leftBottom.x,2) + Math.pow(leftTop.y - leftBottom.y,2));

        double width = (w1 > w2) ? w1 : w2;
        double height = (h1 > h2) ? h1 : h2;
        org.opencv.core.Point ocvPIn1 = new org.opencv.core.Point(leftBottom.x,leftBottom.y);
        org.opencv.core.Point ocvPIn2 = new org.opencv.core.Point(rightBottom.x,rightBottom.y);
        org.opencv.core.Point ocvPIn3 = new org.opencv.core.Point(rightTop.x,rightTop.y);
        org.opencv.core.Point ocvPIn4 = new org.opencv.core.Point(leftTop.x,leftTop.y);
        // Corners pair up by list position: leftBottom goes to the origin, rightBottom to
        // (width-1, 0), rightTop to (width-1, height-1) and leftTop to (0, height-1), so both
        // lists must keep the same order.
        org.opencv.core.Point ocvPOut1 = new org.opencv.core.Point(0, 0);
        org.opencv.core.Point ocvPOut2 = new org.opencv.core.Point(width - 1, 0);
        org.opencv.core.Point ocvPOut3 = new org.opencv.core.Point(width - 1, height - 1);
        org.opencv.core.Point ocvPOut4 = new org.opencv.core.Point(0, height - 1);

        Log.d("debug","透視変換に入った");

        List<org.opencv.core.Point> cornersSrc = new ArrayList<>(4);
        cornersSrc.add(ocvPIn1);
        cornersSrc.add(ocvPIn2);
        cornersSrc.add(ocvPIn3);
        cornersSrc.add(ocvPIn4);
        List<org.opencv.core.Point> cornersDist = new ArrayList<>(4);
        cornersDist.add(ocvPOut1);
        cornersDist.add(ocvPOut2);
        cornersDist.add(ocvPOut3);
        cornersDist.add(ocvPOut4);
        MatOfPoint2f src_mat = new MatOfPoint2f();
        MatOfPoint2f dist_mat = new MatOfPoint2f();
        src_mat.fromList(cornersSrc);
        dist_mat.fromList(cornersDist);
        Size autoSize = new Size(width, height);
        Mat warpTraMat = Imgproc.getPerspectiveTransform(src_mat, dist_mat);
        Mat warpMat = new Mat();
        Log.d("debug","mat size" + src.height() + "  " + src.width());
        // The timing covers only warpPerspective.
        long start = System.currentTimeMillis();
        Imgproc.warpPerspective(src, warpMat, warpTraMat, autoSize);
        long time = System.currentTimeMillis() - start;
        Log.d("debug","所要時間" + time + "ms");
        Log.d("debug","warp size" + warpMat.height() + "  " + warpMat.width());

        Mat mat = new Mat();
        // Equal width and height take the portrait 375x600 branch; width 800 and height 500 give
        // 600x375.
        if(width > height) {
            Imgproc.resize(warpMat,mat,new Size(600,375));
            Log.d("debug","this code throughs type 3");
        }else {
            Imgproc.resize(warpMat, mat, new Size(375,600));
            Log.d("debug","this code throughs type 4");
        }

        // The caller owns the returned Mat and must release it; the intermediate warp result,
        // the transform and the corner lists are released here.
        warpMat.release();
        warpTraMat.release();
        src_mat.release();
        dist_mat.release();

        return mat;
    }
}
