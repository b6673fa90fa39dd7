/*
 * Checks a connection URL when its text field loses focus. For an https address it asks EsmUtil
 * for the server's auth status and hands 401, -2 and -3 to the owner's dialogs; any other status
 * fetches the server's settings map through checkConnection. That map then sets the owner's Done
 * button, the version dialog, and the tags and default label on the owner's URL and label fields.
 */
package jp.co.soltalix.android.remix;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import jp.co.soltalix.android.remix.com.EsmUtil;

class UrlFocusChangeListener implements View.OnFocusChangeListener {
    final Activity activity;
    final String newVersion;
    final String version;
    final SettingConnectionActivity owner;

    UrlFocusChangeListener(SettingConnectionActivity settingConnectionActivity, String version, String newVersion, Activity activity) {
        this.owner = settingConnectionActivity;
        this.version = version;
        this.newVersion = newVersion;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only focus loss triggers a check, and an empty field is skipped without touching the
        // Done button.
        if (!hasFocus) {
            String url = ((EditText) view).getText().toString();
            if (url.length() > 0) {
                Map<String, String> map = null;
                try {
                    if (url.contains("https")) {
                        int authStatus = EsmUtil.getAuthStatus(this.owner.getApplicationContext(), url, null, null, null);
                        if (authStatus == 401) {
                            this.owner.showAuthDialog(this.version, this.newVersion);
                        } else if (authStatus == -2) {
                            // client certificate is not installed
                            this.owner.showAlertDialog(this.owner.getString(R.string.ERR_MSG_CERTIFICATE_IS_NOT_INSTALLED));
                        } else if (authStatus == -3) {
                            // client certificate needs its password
                            this.owner.showCertPasswordDialog(this.version, this.newVersion);
                        } else {
                            map = SettingConnectionActivity.checkConnection(url, this.version, this.newVersion);
                        }
                    } else {
                        EsmUtil.showAlertDialog(this.owner.getString(R.string.err_not_connect), this.activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.owner.showAlertDialog();
                }
                // The map stays null on every path except a non-null result from checkConnection,
                // so dialogs, non-https input and exceptions all disable Done.
                if (map == null) {
                    this.owner.mButDone.setEnabled(false);
                    return;
                }
                String serverVersion = map.get("version");
                // String.compareTo compares character by character. A server version at or above
                // the resource value shows the version dialog and returns before Done is changed.
                if (serverVersion != null && serverVersion.compareTo(this.owner.getString(R.string.esm_remix_new_app_version)) >= 0) {
                    EsmUtil.showAppVersionDialog(this.activity);
                    return;
                }
                String mobileLicense = map.get("mobile_license");
                // Only the exact value "false" blocks the connection; a missing key or any other
                // value passes.
                if (mobileLicense != null && mobileLicense.equals("false")) {
                    this.owner.mButDone.setEnabled(false);
                    this.owner.showAlertDialog(map.get("no_mobile_license_err_msg"));
                    return;
                }
                String samlEnabled = map.get("SAML_IS_Enabled");
                String passwordResetEnable = map.get("passwordResetEnable");
                // The SAML and password-reset flags are kept as view tags for the owner to read
                // later, and either may be null if the server omits it.
                this.owner.mUrl.setTag(samlEnabled);
                // A label the user already typed is kept; only an empty one is filled from
                // dispName.
                if (this.owner.mDisplayLable.getText().toString().length() == 0) {
                    this.owner.mDisplayLable.setText(map.get("dispName"));
                }
                this.owner.mDisplayLable.setTag(passwordResetEnable);
                this.owner.mButDone.setEnabled(true);
            }
        }
    }
}
