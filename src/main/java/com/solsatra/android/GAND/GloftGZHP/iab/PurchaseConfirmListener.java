/*
 * On the confirm click, starts PurchaseDispatchTask on a new thread so the blocking purchase call
 * stays off the UI thread.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class PurchaseConfirmListener implements DialogInterface.OnClickListener {

	final GLOFTHelper helper;
	
	PurchaseConfirmListener(GLOFTHelper ih) {
		super();
		helper = ih;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Thread t = new Thread(new PurchaseDispatchTask(this));
		t.start();		
	}
}
