/*
 * Handles the pay button: dismisses the dialog, closes and reopens the background dialog, and
 * starts PayDispatchTask on a worker thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.view.View;

class DialogPayClickListener implements View.OnClickListener {

	final DialogButtonStyler owner;
	
	DialogPayClickListener(DialogButtonStyler dbs) {
		owner = dbs;
	}

	public void onClick(View v) {
		owner.dialog.dismiss();
		InAppBilling.closeBackgroundDialog();
		InAppBilling.showBackgroundDialog();
		Thread t = new Thread(new PayDispatchTask(this));
		t.start();
	}
}
