/*
 * Shows a PurchaseWaitDialog in mode 1 that reports a cancelled purchase when cancelled; any
 * exception is swallowed, which leaves no dialog shown.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;

class CreateCancelDialogTask implements Runnable {

	final ShowCancelDialogTask listener;
	
	CreateCancelDialogTask(ShowCancelDialogTask scdt) {
		listener = scdt;
	}
	
	public void run() {
		try {
			PurchaseWaitDialog dialog = new PurchaseWaitDialog(SUtils.getContext(), 1);
			dialog.setOnCancelListener(new CancelDialogListener(this));
			dialog.show();
		} catch (Exception ex) {
		}
	}
}
