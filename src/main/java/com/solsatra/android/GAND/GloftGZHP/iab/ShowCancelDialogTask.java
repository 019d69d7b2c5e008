/*
 * Moves from the worker thread to the UI thread to build the wait dialog; SUtils.getContext() must
 * be an Activity or the cast throws.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.app.Activity;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

class ShowCancelDialogTask implements Runnable {

	final RetryPurchaseListener listener;
	
	ShowCancelDialogTask(RetryPurchaseListener rpl) {
		listener = rpl;
	}

	
	public void run() {
		Activity activity = (Activity) SUtils.getContext();
		activity.runOnUiThread(new CreateCancelDialogTask(this));
	}
	
}
