/*
 * On click, starts RetryDispatchTask on a new thread so the purchase call stays off the UI thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class PurchaseRetryListener implements DialogInterface.OnClickListener {

	final GLOFTHelper helper;
	
	PurchaseRetryListener(GLOFTHelper ih) {
		helper = ih;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Thread t = new Thread(new RetryDispatchTask(this));
		t.start();
		
	}
}
