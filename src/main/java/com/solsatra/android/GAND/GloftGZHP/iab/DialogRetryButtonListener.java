/*
 * Handles the retry button by reporting result 10 for the current item; the dialog stays open.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class DialogRetryButtonListener implements View.OnClickListener {

	final DialogButtonStyler owner;
	
	DialogRetryButtonListener(DialogButtonStyler dbs) {
		owner = dbs;
	}

	public void onClick(View v) {
		owner.helper.notifyResult(10, GLOFTHelper.GetItemId());
	}
}
