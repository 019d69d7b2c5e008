/*
 * Closes the helper's progress dialog on the UI thread and nulls the reference after an SMS send
 * failure.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class DismissSmsDialogTask implements Runnable {

	final SmsPurchaseTask owner;
	
	DismissSmsDialogTask(SmsPurchaseTask owner) {
		super();
		this.owner = owner;
	}
	
	public void run() {
		owner.helper.progressDialog.dismiss();
		owner.helper.progressDialog = null;
	}
}
