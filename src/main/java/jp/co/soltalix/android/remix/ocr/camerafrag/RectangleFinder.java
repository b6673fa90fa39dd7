/*
 * Finds four-cornered regions, such as a document page, in a camera frame with OpenCV and returns
 * their corners, centroids and areas in the frame's own coordinates. The frame is copied at full
 * size for display and shrunk to 640x360. It is then grayed, contrast-equalised with CLAHE and
 * gamma-corrected so that a central window averages 70. After smoothing, Canny edge detection and
 * closing, it is traced into contours. Contours inside an area band whose convex hull has four
 * vertices become candidates. find releases the input Mat, so callers must not use it afterwards.
 */
package jp.co.soltalix.android.remix.ocr.camerafrag;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.CLAHE;
import org.opencv.imgproc.Imgproc;
import org.opencv.imgproc.Moments;

class RectangleFinder {

	/**
	 * Builds a new FoundRectangles on every call; all lists, including listOfEdge, are created
	 * here, so nothing carries over between frames.
	 */
	public FoundRectangles find(Mat mat_camera) {
		
		FoundRectangles pro = new FoundRectangles();
		
		int wide_size =mat_camera.width();
		int height_size = mat_camera.height();
		
		int resize_wide = 640;
		int resize_height = 360;
		// Scale factors from the working size back to the frame. A 1920x1080 frame gives 3.0 and
		// 3.0, so a corner at (100, 50) in the small image is reported at (300, 150).
		double width_degrate  =wide_size/(double)resize_wide;
		double height_degrate =height_size/(double)resize_height;
		
		
		Mat mat_ori_resize = new Mat(); // apply to display and do notthing except display
		Mat mat_resize = new Mat(); //  not apply to display, to do filters
		Mat mat_gray = new Mat();
		Mat mat_edge = new Mat();
		Mat mat_bright = new Mat();
		Mat mat_clahe = new Mat();
		Mat mat_bilat = new Mat();

		
		
		ArrayList<Double> areassize = new ArrayList<Double>(); // store areas each frame
		Scalar color = new Scalar(0.0,255.0,0.0); // green is color (BGR)
		
		Size size_resize = new Size(resize_wide,resize_height);
		Size size_ori = new Size(wide_size,height_size);

		ArrayList<Mat> listOfMat = new ArrayList<Mat>(); // store images to display
		ArrayList<Double> listOfSize = new ArrayList<Double>(); // store areas of found frames
		ArrayList<org.opencv.core.Point> listOfMoment = new ArrayList<org.opencv.core.Point>(); // store gravity points of found areas
		ArrayList<ArrayList<org.opencv.core.Point> > listOfCorner = new ArrayList<  ArrayList <org.opencv.core.Point>>(); // store sets of corner points, 4 points per set
		List<Integer> listOfEdge = new ArrayList<Integer>(3);
		
		// listOfEdge was just created, so this check always passes and seeds lit level 0, frame
		// count 15 and direction 0.
		if(listOfEdge.size() ==0){
    		listOfEdge.add(0); // lit level
    		listOfEdge.add(15); // frame count
    		listOfEdge.add(0); // working draction
    		System.out.println("initiarize");
    	}
		
		// pro holds these same list objects, so entries added later in the method appear in the
		// returned result without copying.
		pro.listOfMat =listOfMat;
		pro.listOfMoment = listOfMoment;
		pro.listOfCorner= listOfCorner;
		pro.listOfEdge = listOfEdge;
		pro.listOfSize =listOfSize;
		pro.widesize = wide_size;
		pro.heightsize = height_size;

	    
		Log.d("debug","size of mat_camera : "+  mat_camera.height() +"  "+  mat_camera.width());
	    // Resizing to the frame's own size yields a separate copy for display; this is needed
	    // because mat_camera is released next.
	    Imgproc.resize(mat_camera, mat_ori_resize, size_ori);
	    Imgproc.resize(mat_camera, mat_resize, size_resize);
	    mat_camera.release();
	    Log.d("debug","size of mat_resize : "  + mat_resize.height() + "  "+ mat_resize.width());

	    Imgproc.cvtColor(mat_resize, mat_gray, Imgproc.COLOR_BGR2GRAY);
	    
	 
	    // contrast adjust
	  	CLAHE clahe = Imgproc.createCLAHE(5, new Size(8,8));
	    clahe.apply(mat_gray,mat_clahe);
	    mat_gray.release();
	    // contrast adjust

	    
	    // Gamma adjust
	    double yoko =240;
	    double tate =270;

	    double avg, sum;
	    sum = 0.0;
	    avg = 0.0;
	    
	    // Averages the CLAHE output over rows 90-269 and columns 160-479, a 180x320 window of
	    // 57,600 pixels centred in the 640x360 image. avg serves as the pixel counter before it
	    // becomes the mean scaled to 0..1.
	    for (int i = 90; i < (int)tate; i++){
		    for (int j = 160; j < (int)yoko+240; j++){
		    	double array[] = mat_clahe.get(i, j);
		    	sum += array[0];
		    	avg ++;
		    	}
		    }
	    
	    avg = sum/avg/255;
	    // Gamma is chosen so the window mean maps to 70. For a mean of 140, avg is about 0.549,
	    // gamma about 0.464 and 1/gamma about 2.155, and (140/255)^2.155*255 is about 70. A mean
	    // of exactly 70 gives gamma 1 and an identity table.
	    double gamma = Math.log(avg)/Math.log(70.0/255); // reference is 70

	    
	    
	    Mat LookUpTable = new Mat(1, 256, CvType.CV_8UC1);        
	    LookUpTable.setTo(new Scalar(0));               

	    double ll;
	    double invg = 1.0/gamma;
	    
	    // Fills the 256-entry table with i -> 255*(i/255)^(1/gamma); Core.LUT then maps every
	    // pixel through it.
	    for (int i = 0; i < 256; i++) {
	   
	        ll =i *1.0/255.0;
	        ll= Math.pow(ll,invg) * 255;
	 
	        LookUpTable.put(0, i, ll);
	        
	    }

	    
	    
    	Core.LUT(mat_clahe, LookUpTable, mat_bright);        
    	mat_clahe.release();
    	LookUpTable.release();
    	// Gamma adjust

    	    	
	    ///bilateral
	    
	    	Imgproc.bilateralFilter(mat_bright, mat_bilat, 30, 15, 50);
	    	mat_bright.release();
	    ///bilateral
	    	
	    	
	    	
	    ///canny
	    	if(listOfEdge.get(1) > 8 && listOfEdge.get(2) == 0){
	    		// Runs only when frame count exceeds 8 and direction is 0, which the initial
	    		// values 15 and 0 satisfy. The thresholds are 100 and 300, with aperture 3 and the
	    		// L2 gradient norm.
	    		Imgproc.Canny(mat_bilat, mat_edge,100,300,3,true);
	    		mat_bilat.release();
	    		
	    		Log.d("debug","passing third place");
	    	}
	    	///canny
	    
	    ///contour
	    	
    	Imgproc.dilate(mat_edge, mat_edge, Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(5,5)));
    	// Dilating and then eroding with the same 5x5 rectangle closes small gaps in edge lines,
    	// so page borders form closed contours.
    	Imgproc.erode(mat_edge, mat_edge, Imgproc.getStructuringElement(Imgproc.MORPH_RECT,new Size(5,5)));

    	Mat hierchyMat = Mat.zeros(new Size(5,5),CvType.CV_8UC1);
    	java.util.List<MatOfPoint> contour_list = new java.util.ArrayList<MatOfPoint>();
    	Imgproc.findContours(mat_edge,contour_list,hierchyMat,Imgproc.RETR_TREE,Imgproc.CHAIN_APPROX_SIMPLE );	    	
    	
    	mat_edge.release(); // mat_edge has converted into binirize of areas with contour
        hierchyMat.release(); // not use for this opperation 
        

        // minimumSize filter
        
        List<MatOfPoint>  minimumSizeContours  = new ArrayList<MatOfPoint> ();

        // Keeps contours whose area lies strictly between 23,040 (160x144) and 207,360 (720x288)
        // pixels. That is about 10% to 90% of the 230,400 pixels in the working image.
        for ( int contourIdx=0; contourIdx < contour_list.size(); contourIdx++ ) {
            double contourArea = Imgproc.contourArea(contour_list.get(contourIdx));
            if ( contourArea > 160*144 && contourArea < 720*288){
            	minimumSizeContours.add(contour_list.get(contourIdx));
            }
        }
        System.out.println("画像中の全輪郭の数は " + contour_list.size() +"  minimumSize以上の輪郭の数は　" + minimumSizeContours.size() );
	    
        // minimumSize filter
        
        // poly approx
    	for (int i = 0; i < minimumSizeContours.size(); i++ ){ // 四角形と凸判断
    		
    		MatOfPoint2f contourFloat = new MatOfPoint2f();
    		MatOfPoint2f contourPolyMat = new MatOfPoint2f();
    		minimumSizeContours.get(i).convertTo(contourFloat, CvType.CV_32FC2); // convert to float points
    		// Simplifies each contour to a closed polygon with a tolerance of 5% of its perimeter;
    		// for example, a 1,000-pixel outline may deviate by 50 pixels.
    		Imgproc.approxPolyDP(contourFloat, contourPolyMat, 0.05 * Imgproc.arcLength(contourFloat, true), true); // last true means closed polygon
    		// 多角形の頂点を配列にするために再変換
    		MatOfPoint cmatof = new MatOfPoint();
	    	contourPolyMat.convertTo(cmatof, CvType.CV_32S);	

	    	
			MatOfInt hullContour = new MatOfInt();
			Imgproc.convexHull(cmatof, hullContour);
			System.out.println("これから");
			// convexHull returns row indices into cmatof, so four rows mean a four-vertex hull.
			// Each index is used to read that vertex's x and y.
			if (hullContour.size().height ==4 ){ // when convex hull has 4 corners
				System.out.println("四角形発見！");

				java.util.List<Integer> pe = new java.util.ArrayList<Integer>();
				
				for( int j = 0; j < hullContour.size().height; j++ ){
					double[] tmp = cmatof.get((int)hullContour.get(j, 0)[0],0); // 4つの角のx,y座標をtmpに抜き出す
					pe.add((int) tmp[0]);
					pe.add((int) tmp[1]);
				}
				
				Point point1 = new Point(pe.get(0)*width_degrate,pe.get(1)*height_degrate);
				Point point2 = new Point(pe.get(2)*width_degrate,pe.get(3)*height_degrate);
				Point point3 = new Point(pe.get(4)*width_degrate,pe.get(5)*height_degrate);
				Point point4 = new Point(pe.get(6)*width_degrate,pe.get(7)*height_degrate);
				
				ArrayList<org.opencv.core.Point> corners = new ArrayList<org.opencv.core.Point>();
				corners.add(point3); // 上下 or 左右に変換
				corners.add(point2);
				corners.add(point1);
				corners.add(point4);  // この時点で縁の座標が入ってる
				
				
				System.out.println("頂点の座標１：" + pe.get(0) + "　２　：" + corners.get(0));

				////重複チェック
				int over = 0; // arraylistの何番目が重複してるか返す (重複なしは-1)
				// over counts the stored corner sets passed before the first one that shares an
				// exact x or y value with any new corner, so it ends as that set's index, or -1
				// when none matches. With stored sets A and B and a new corner sharing an x with
				// B, over becomes 1.
				boolean matchingpoint = false;
				exitout:
				for ( ArrayList<org.opencv.core.Point> area : listOfCorner){ 
				    for (int iii = 0; iii < 4; iii++){        
				        for (int ii = 0; ii < 4; ii++){  
				            if (corners.get(ii).x ==area.get(iii).x){
				                matchingpoint  = true;
				                break exitout;
							}else if (corners.get(ii).y ==area.get(iii).y){
				                 matchingpoint  = true;		
				            	break exitout;
				            }
				            }
				        }
				    if( matchingpoint==false){
				    	over++; }
					}
				if (matchingpoint == false) {
					over = -1;
				}
				////重複チェック
				
				if(over >=0){ // 重複した場合は面積を比較して、小さい方を採用する
	          		  System.out.println(minimumSizeContours.get(i)); 
	          		  Log.d("debug", "座標が同じやつ発見");
	          		  // On a match, the new candidate wins only if its contour is smaller: the
	          		  // entry at over is removed from listOfMat, listOfMoment, listOfCorner and
	          		  // areassize before the new one is appended. Otherwise the candidate is
	          		  // skipped.
	          		  if (Imgproc.contourArea(minimumSizeContours.get(i)) < areassize.get(over)){ 

	          			  /////listclear
	          			  listOfMat.remove(over);
	          			  listOfMoment.remove(over); // 他のもいれるなら座標で全探索必要。
	          			  listOfCorner.remove(over);
	          			  areassize.remove(over);
	          			  /////listclear
	          			  
	          			  }
	          		  else{
		          		  continue; // 面積が小さくなければ次のループへ移る
	          		  }
			          		
					}
			    
				listOfCorner.add(corners);
				// Every entry refers to the same mat_ori_resize, which the caller releases.
				listOfMat.add(mat_ori_resize);
				// areassize is kept in the same order as listOfCorner, which lets over index both
				// during the overlap comparison.
				areassize.add(Imgproc.contourArea(minimumSizeContours.get(i)));
			  
			    
			  
			    Moments moment_c =Imgproc.moments(minimumSizeContours.get(i)) ; // 重心座標を出す
			    

			    
			    if (moment_c != null)  {
					// The centroid is m10/m00 and m01/m00. m00 equals the contour's area, which
					// passed the lower bound of 23,040, so it is not zero.
					int x = (int)(moment_c.get_m10()/ moment_c.get_m00());
			      	int y = (int)(moment_c.get_m01()/ moment_c.get_m00());
			      	   

			      	Point p = new Point(x*width_degrate,y*height_degrate);	
		          	// Lowers the lit level by 2 for each rectangle with a centroid and stops at
		          	// -10, reached after five rectangles from 0.
		          	if (listOfEdge.get(0) > -10) { // must be update to be relative
		          		listOfEdge.set(0, listOfEdge.get(0)-2); 
		          		}
			          
					listOfMoment.add(p);
					listOfSize.add(Imgproc.contourArea(minimumSizeContours.get(i)));

					Log.d("debug","the time of adding listofmoment is 0");
					Imgproc.circle(mat_resize, p,30,color);				
					mat_resize.release();
					
					}
			    
				}
			
		// poly approx
    	}
    	// Releases the working image whether or not any rectangle reached the drawing step.
    	mat_resize.release();
    	// 四角形が無ければ表示用の画像はどこにも渡らないのでここで解放する
    	if (listOfMat.isEmpty()) {
    		mat_ori_resize.release();
    	}
    	// listOfSize, listOfMoment and listOfEdge are the same objects placed in pro, so they are
    	// handed back to the caller as they are.
    	areassize.clear();
    	///contour
    	
    	return pro;
	}
}
