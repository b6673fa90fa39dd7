/*
 * Reuses the Box SDK's OAuth sign-in screen with the app's own layout and web view IDs, and adds a
 * cancel handler that closes it.
 */
package jp.co.soltalix.android.remix.boxstorage.auth;

import android.os.Bundle;
import android.view.View;

import com.box.androidsdk.content.auth.OAuthActivity;

import jp.co.soltalix.android.remix.R;

public class EsmOAuthActivity extends OAuthActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return R.layout.esm_box_oauthview;
    }

    @Override
    public int getOAuthWebViewRId() {
        return R.id.esm_box_oauthview;
    }

    // キャンセルボタン押下時の処理
    public void buttonCancelClickHandler(View v) {
        finish();
        // Called right after finish so the app's closing animation replaces the default
        // transition.
        overridePendingTransition(R.anim.in_close, R.anim.out_close);
    }
}
