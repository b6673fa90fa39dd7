/*
 * Opens ModifyActivity on the activity's full frame when the trim button is pressed. The frame is
 * passed through EsmApplication rather than the Intent: the stored image is cleared, then set to
 * fullmat, before starting with request code 950, which comes back to the activity's result
 * handler.
 */
package jp.co.soltalix.android.remix.ocr.camerafrag;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import jp.co.soltalix.android.remix.EsmApplication;
import jp.co.soltalix.android.remix.ocr.modify.ModifyActivity;

class TrimButtonClickListener implements View.OnClickListener {
    final ClipGarallyActivity  activity;
    TrimButtonClickListener(final ClipGarallyActivity activity) {
      this.activity = activity;
    }
    
    public void onClick(final View v) {
      Log.d( "debug" , "this is debug for native crash passing area 1-2" );
      Intent intent = new Intent(this.activity, ModifyActivity.class);
      intent.putExtra("key", "key");
      EsmApplication app = (EsmApplication)activity.getApplication();
      app.clearMatImage();
      app.setMatImage(this.activity.fullmat);
      this.activity.startActivityForResult(intent,950);
      Log.d( "debug" , "this is debug for native crash passing area 1-3" );
      
    }
  }
