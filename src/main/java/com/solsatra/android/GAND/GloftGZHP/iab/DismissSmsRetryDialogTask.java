/*
 * Closes the helper's progress dialog on the UI thread and nulls the reference once SMS validation
 * retries run out.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class DismissSmsRetryDialogTask implements Runnable {

	final SmsPurchaseTask owner;
	
	DismissSmsRetryDialogTask(SmsPurchaseTask owner) {
		super();
		this.owner = owner;
	}
	
	public void run() {
		owner.helper.progressDialog.dismiss();
		owner.helper.progressDialog = null;
	}
}
