/*
 * Dialog click handler that restarts the purchase of the item returned by GLOFTHelper.GetItemId,
 * whichever button triggered it.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	RetryClickListener(GLOFTHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// retry button pressed
		helper.retryPurchase(GLOFTHelper.GetItemId());

	}

	final GLOFTHelper helper;

}
