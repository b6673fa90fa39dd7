/*
 * Application subclass that initializes Firebase at startup and holds state shared across screens.
 * That state is an OCR image byte array, an OpenCV Mat, an API path and parameter pair, and a
 * login flag. Each value is kept by reference through its setter and read back through its getter
 * until a clear method resets it.
 */
package jp.co.soltalix.android.remix;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import org.opencv.core.Mat;

public class EsmApplication extends Application {
    private byte[] ocrImage;
    private boolean isNowLogin = false;
    /**
     * Path and parameter start as empty strings, not null, and clearApiInfo sets them back to
     * empty strings.
     */
    private String apiPath = "";
    private String apiParam = "";
    private Mat matimage = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity or service is created, so Firebase is
        // ready for the messaging service.
        FirebaseApp.initializeApp(this);
    }
    @Override
    public void onTerminate(){
        super.onTerminate();
    }

    public void setOcrImage(byte[] ocrImage) {
        this.ocrImage = ocrImage;
    }

    public byte[] getOcrImage() {
        return ocrImage;
    }

    public void clearOcrImage() {
        this.ocrImage = null;
    }

    public void setApiPath(String path) {
        this.apiPath = path;
    }

    public String getApiPath() {
        return this.apiPath;
    }

    public void setApiParam(String param) {
        this.apiParam = param;
    }

    public String getApiParam() {
        return this.apiParam;
    }

    public void clearApiInfo() {
        this.apiPath = "";
        this.apiParam = "";
    }

    public void setMatImage(Mat image) {
        this.matimage = image;
    }

    public Mat getMatImage() {
        return this.matimage;
    }

    public void clearMatImage() {
        this.matimage = null;
    }

    public void setIsNowLogin(boolean isNowLogin) {
        this.isNowLogin = isNowLogin;
    }

    public boolean getIsNowLogin() {
        return isNowLogin;
    }
}
