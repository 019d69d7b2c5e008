/*
 * Closes the helper's progress dialog on the UI thread and nulls the reference when validation
 * returns the fixed failure string.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class DismissSmsFailDialogTask implements Runnable {

	final SmsPurchaseTask owner;
	
	DismissSmsFailDialogTask(SmsPurchaseTask owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		owner.helper.progressDialog.dismiss();
		owner.helper.progressDialog = null;
	}	
}
