package jp.co.soltalix.android.remix.ocr.camerafrag;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Mat;

/**
 * Holds the result of RectangleFinder.find. listOfMat holds the frame once per rectangle found; the
 * caller releases it.
 */
class FoundRectangles {
	public ArrayList<Mat> listOfMat = new ArrayList<Mat>();
	/**
	 * Centroids of the kept contours, scaled to the camera size.
	 */
	public ArrayList<org.opencv.core.Point> listOfMoment = new ArrayList<org.opencv.core.Point>();
	public ArrayList<ArrayList<org.opencv.core.Point> > listOfCorner = new ArrayList<  ArrayList <org.opencv.core.Point>>();
	
	public List<Integer> listOfEdge = new ArrayList<Integer>(); // 0 is lit level, 1 is frame count, 2 is working direction
	
	/**
	 * Contour areas measured in the 640x360 working image, not scaled to the camera.
	 */
	public ArrayList<Double> listOfSize= new ArrayList<Double>();
	
	
	/**
	 * Size of the input camera frame, the space that corner and centroid points are scaled to.
	 */
	public int widesize;
	public int heightsize;
	
}
