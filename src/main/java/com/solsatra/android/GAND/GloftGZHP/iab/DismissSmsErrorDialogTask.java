/*
 * Closes the helper's progress dialog on the UI thread and nulls the reference after an SMS
 * validation error.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class DismissSmsErrorDialogTask implements Runnable {

	final SmsPurchaseTask owner;
	
	DismissSmsErrorDialogTask(SmsPurchaseTask owner) {
		super();
		this.owner = owner;
	}
	
	public void run() {
		owner.helper.progressDialog.dismiss();
		owner.helper.progressDialog = null;
	}

}
