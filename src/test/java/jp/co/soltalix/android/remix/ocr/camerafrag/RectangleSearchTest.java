/*
 * Draws a filled light rectangle on a dark 1280x720 frame and checks that RectangleSearch finds
 * it, with corner, centre and size lists of equal length and three edge entries.
 */
package jp.co.soltalix.android.remix.ocr.camerafrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RectangleSearchTest {

    @Test
    public void foundCardKeepsItsCentreSizeAndEdgeState() {
        // Loads OpenCV's native library from the bundled jar, so it must run before any Mat is
        // built.
        nu.pattern.OpenCV.loadLocally();
        // A 1280x720 camera frame: dark ground and a light card in the middle.
        Mat frame = new Mat(720, 1280, CvType.CV_8UC3, new Scalar(48, 40, 40));
        Imgproc.rectangle(frame, new Point(400, 200), new Point(880, 520), new Scalar(225, 235, 235), -1);
        FoundRectangles found = RectangleSearch.search(frame);
        assertFalse(found.listOfCorner.isEmpty());
        assertEquals(found.listOfCorner.size(), found.listOfMoment.size());
        assertEquals(found.listOfCorner.size(), found.listOfSize.size());
        // The card spans x 400 to 880 and y 200 to 520, so its centre is (640, 360), with 8 pixels
        // of slack.
        assertEquals(640, found.listOfMoment.get(0).x, 8);
        assertEquals(360, found.listOfMoment.get(0).y, 8);
        assertEquals(3, found.listOfEdge.size());
    }
}
