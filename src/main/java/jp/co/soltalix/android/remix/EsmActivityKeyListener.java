/*
 * Key listener that runs the activity's login handler when Enter is pressed down.
 */
package jp.co.soltalix.android.remix;

import android.view.KeyEvent;
import android.view.View;

class EsmActivityKeyListener implements View.OnKeyListener {
    final EsmActivity esmActivity;

    EsmActivityKeyListener(EsmActivity parent) {
        esmActivity = parent;
    }

    // ログイン画面のキー定義
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // ログインボタン動作
        // Enterキーが押されたかを判定する
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
            // Exceptions from the login handler are printed and swallowed, so the key is still
            // reported as handled.
            try {
                esmActivity.buttonLoginClickHandler(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else {
            // Returning false lets other keys, and the Enter key-up event, go on to normal
            // handling.
            return false;
        }
    }
}
