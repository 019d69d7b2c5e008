/*
 * Dialog button handler that gives GLOFTHelper the activity's WAP id, transaction id and error
 * bundle, has it process the result and sets state 50. It repeats ClearWebHistoryTask's steps
 * without touching the web view, and it ignores the dialog and button id.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class WapDialogClickListener implements DialogInterface.OnClickListener {
	final InAppBillingActivity activity;

	WapDialogClickListener(InAppBillingActivity a1) {
		this.activity = a1;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		GLOFTHelper.setWAPID(this.activity.getWapId());
		GLOFTHelper.setWAPTxID(this.activity.getWapTxId());
		GLOFTHelper.setWAPErrorBundle(this.activity.getWapErrorBundle());
		GLOFTHelper.GetInstance().processWapResult();
		this.activity.setState(50);
	}
}
