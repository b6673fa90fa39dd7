package jp.co.soltalix.android.remix;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Robolectric's WebView shadow, which keeps no POST: this one records the last postUrl. */
@Implements(WebView.class)
public class PostRecordingWebView extends ShadowWebView {
    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Each call overwrites the fields, so only the last POST is kept.
        postedUrl = url;
        // The default charset is used here; percent-encoded form data reads the same in any
        // ASCII-based charset.
        postedData = new String(postData);
    }
}
