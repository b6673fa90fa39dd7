/*
 * Stand-in for the Box Android SDK's OAuthActivity. Box sign-in is not rebuilt: it shows the
 * subclass's layout and nothing signs in through it (BoxSession.authenticate completes at once).
 */
package com.box.androidsdk.content.auth;

import android.app.Activity;
import android.os.Bundle;

public abstract class OAuthActivity extends Activity {
    public abstract int getContentView();

    public abstract int getOAuthWebViewRId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
    }
}
