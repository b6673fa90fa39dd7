/*
 * Wraps one runtime permission name together with the request code used when asking for it. The
 * Builder takes the name, optionally the code, and build copies both into an immutable Permission.
 */
package jp.co.soltalix.android.remix.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 実行時パーミッション(1つ)とその要求コードを表すクラス
 */
public class Permission {
    private final String permission;
    private final int requestCode;

    private Permission(Builder builder) {
        this.permission = builder.permission;
        this.requestCode = builder.requestCode;
    }

    /**
     * パーミッションが許可済みかを返す
     */
    public boolean isGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * パーミッションを要求する(結果は Activity#onRequestPermissionsResult に requestCode で届く)
     */
    public void request(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
    }

    /**
     * Compare this with the requestCode passed to onRequestPermissionsResult to tell which
     * permission an answer belongs to.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public static class Builder {
        private final String permission;
        /**
         * Stays 0 unless setRequestCode is called.
         */
        private int requestCode;

        public Builder(String permission) {
            this.permission = permission;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Permission build() {
            return new Permission(this);
        }
    }
}
