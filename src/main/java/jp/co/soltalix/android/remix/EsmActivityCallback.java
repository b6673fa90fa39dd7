package jp.co.soltalix.android.remix;

/**
 * ログイン画面へサーバーの応答(SAML有効可否)を返すコールバック
 */
class EsmActivityCallback {
    final EsmActivity esmActivity;

    EsmActivityCallback(EsmActivity parent) {
        esmActivity = parent;
    }

    /**
     * サーバーの SAML_IS_Enabled の値を UI スレッドで画面に反映する
     *
     * @param samlIsEnabled SAML有効可否("true" で有効)
     */
    void onServerInfo(String samlIsEnabled) {
        // Called from a worker thread, so the update is posted to the UI thread.
        esmActivity.runOnUiThread(new EsmActivityCallbackRunnable(this, samlIsEnabled));
    }
}
