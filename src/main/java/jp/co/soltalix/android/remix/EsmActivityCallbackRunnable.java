/*
 * Sets the visibility and text of login-screen views on the activity reached through the parent
 * callback's esmActivity field. It hides the ID and password rows when the given string is "true",
 * and shows the password-reset row per isPasswordReset. For the SSO-app action it copies the
 * stored URL into two views and hides the login controls when SSO is enabled.
 */
package jp.co.soltalix.android.remix;

import android.view.View;

import jp.co.soltalix.android.remix.com.EsmConst;

class EsmActivityCallbackRunnable implements Runnable {
    final EsmActivityCallback parent;
    final String samlIsEnabled;

    EsmActivityCallbackRunnable(EsmActivityCallback parent, String samlIsEnabled) {
        this.parent = parent;
        this.samlIsEnabled = samlIsEnabled;
    }

    @Override
    public void run() {
        // The null check comes first. Null, or any other value such as "TRUE", counts as disabled
        // and shows both rows.
        if (samlIsEnabled != null && samlIsEnabled.equals("true")) {
            parent.esmActivity.mLinearLayoutId.setVisibility(View.GONE);
            parent.esmActivity.mLinearLayoutPass.setVisibility(View.GONE);
        } else {
            parent.esmActivity.mLinearLayoutId.setVisibility(View.VISIBLE);
            parent.esmActivity.mLinearLayoutPass.setVisibility(View.VISIBLE);
        }
        if (!parent.esmActivity.isPasswordReset) {
            parent.esmActivity.mLinearPassReset.setVisibility(View.GONE);
        } else {
            parent.esmActivity.mLinearPassReset.setVisibility(View.VISIBLE);
        }
        if (EsmConst.ACTION_SSO_APP.equals(parent.esmActivity.mStrAction)) {
            parent.esmActivity.mLoginDispName.setText(parent.esmActivity.mStrUrl);
            parent.esmActivity.mEditTextUrl.setText(parent.esmActivity.mStrUrl);
            // This runs after the first check, so with SSO enabled it hides the ID and password
            // rows even when samlIsEnabled was not "true".
            if (parent.esmActivity.isEnableSso) {
                parent.esmActivity.mLinearLayoutId.setVisibility(View.GONE);
                parent.esmActivity.mLinearLayoutPass.setVisibility(View.GONE);
                parent.esmActivity.mLinearLayoutLogin.setVisibility(View.GONE);
            } else {
                // ログインボタンの表示
                parent.esmActivity.mLinearLayoutLogin.setVisibility(View.VISIBLE);
            }
        }
    }
}
