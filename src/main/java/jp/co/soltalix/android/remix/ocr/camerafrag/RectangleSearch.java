package jp.co.soltalix.android.remix.ocr.camerafrag;

import org.opencv.core.Mat;

class RectangleSearch {
	 /**
	  * The caller must not use mat_in after this call, which is why ClipGarallyActivity passes a
	  * clone.
	  */
	 public static FoundRectangles search(Mat mat_in) {
		FoundRectangles retVal;
		
		RectangleFinder c = new RectangleFinder();
		
		retVal = c.find(mat_in);
		
		// The frame has already been released inside RectangleFinder.find, so this is a second release.
		if ( mat_in != null ) mat_in.release();
		
		return retVal;
	}
}
