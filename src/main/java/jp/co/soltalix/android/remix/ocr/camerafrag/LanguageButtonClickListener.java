package jp.co.soltalix.android.remix.ocr.camerafrag;

import android.view.View;

import jp.co.soltalix.android.remix.R;

/**
 * Writes language_items on the activity and reuses the activity's single AlertDialog.Builder for
 * every click.
 */
class LanguageButtonClickListener implements View.OnClickListener {
    final ClipGarallyActivity activity;
    LanguageButtonClickListener(final ClipGarallyActivity activity) {
      this.activity = activity;
    }
    
    /**
     * The array is rebuilt on every click so the labels follow the current locale; its order must
     * match the positions handled in LanguageItemClickListener.
     */
    public void onClick(final View  v) {
      
      this.activity.language_items = new String[4];
      this.activity.language_items[0] = this.activity.getString(R.string.ocr_msg_japanese);
      this.activity.language_items[1] = this.activity.getString(R.string.ocr_msg_english);
      this.activity.language_items[2] = this.activity.getString(R.string.ocr_msg_chinese);
      this.activity.language_items[3] = this.activity.getString(R.string.ocr_msg_korean);
      // setItems replaces the items and listener left on the shared builder by the previous click.
      this.activity.ocrDialog.setItems(this.activity.language_items, new LanguageItemClickListener(this));
      this.activity.ocrDialog.show();
    }
  }
