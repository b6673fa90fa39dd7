/*
 * Applies the choice from the OCR language dialog. The button label is set to the chosen name, and
 * selectedLanguage is set to the position plus one (Japanese 0 -> 1 through Korean 3 -> 4).
 * Positions must stay in the order in which LanguageButtonClickListener builds the list.
 */
package jp.co.soltalix.android.remix.ocr.camerafrag;

import android.content.DialogInterface;

import jp.co.soltalix.android.remix.R;

class LanguageItemClickListener implements DialogInterface.OnClickListener  {
    final LanguageButtonClickListener outer;
    
      LanguageItemClickListener(final LanguageButtonClickListener outer){
        this.outer=outer;
      }
      
      public void onClick(final DialogInterface dialog,final int which) {
        switch (which) {
        case 0:
          // Japanese
          this.outer.activity.btnLanguage.setText(R.string.ocr_msg_japanese);
          outer.activity.selectedLanguage = 1;
          break;
        case 1:
          // English
          this.outer.activity.btnLanguage.setText(R.string.ocr_msg_english);
          outer.activity.selectedLanguage = 2;
          break;
        case 2:
          // chinese
          this.outer.activity.btnLanguage.setText(R.string.ocr_msg_chinese);
          outer.activity.selectedLanguage = 3;
          break;
        case 3:
          // Korean
          this.outer.activity.btnLanguage.setText(R.string.ocr_msg_korean);
          outer.activity.selectedLanguage = 4;
          break;
        // Any other position leaves the label and selection unchanged; the dialog is dismissed in
        // every case.
        default:
          break;
        }
        
        dialog.dismiss();
      }
    }
