/*
 * Forwards every click on the view it is attached to to the owning ModifyActivity's GoToShow
 * method.
 */
package jp.co.soltalix.android.remix.ocr.modify;

import android.view.View;

class GoToShowClickListener implements View.OnClickListener{
    final ModifyActivity owner;

    GoToShowClickListener(ModifyActivity owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.GoToShow();
    }
}
