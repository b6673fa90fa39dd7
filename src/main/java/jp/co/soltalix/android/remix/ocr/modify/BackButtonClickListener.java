/*
 * Forwards every click on the view it is attached to to the owning ModifyActivity's
 * clickBackButton method.
 */
package jp.co.soltalix.android.remix.ocr.modify;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener{
    final ModifyActivity owner;

    BackButtonClickListener(ModifyActivity owner){
        this.owner=owner;
    }

    @Override
    public void onClick(View v) {
        owner.clickBackButton();
    }
}
