/*
 * On click, starts ShowCancelDialogTask on a new thread, which then posts the dialog to the UI
 * thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class RetryPurchaseListener implements DialogInterface.OnClickListener {

	final GLOFTHelper helper;
	
	RetryPurchaseListener(GLOFTHelper ih) {
		helper = ih;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Thread t = new Thread(new ShowCancelDialogTask(this));
		t.start();
	}
}
