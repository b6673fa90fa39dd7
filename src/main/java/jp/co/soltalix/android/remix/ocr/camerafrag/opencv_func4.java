package jp.co.soltalix.android.remix.ocr.camerafrag;

import org.opencv.core.Mat;

class opencv_func4 {
	 public static ReturnValues2 opencv_func4(Mat mat_in) {
		ReturnValues2 retVal;
		
		Called2 c = new Called2();
		
		retVal = c.method(mat_in);
		
		// The frame has already been released inside Called2.method, so this is a second release.
		if ( mat_in != null ) mat_in.release();
		
		return retVal;
	}
}
