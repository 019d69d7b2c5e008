/*
 * Reports cancellation when the wait dialog built by CreateCancelDialogTask is cancelled.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class CancelDialogListener implements DialogInterface.OnCancelListener {

	final CreateCancelDialogTask owner;
	
	CancelDialogListener(CreateCancelDialogTask ccdt) {
		super();
		owner = ccdt;
	}
	
	/**
	 * The bundle matches the other cancel reports: a fixed 2, 1 and 1, and the item id, purchase
	 * item and result fields as bytes or null. It is sent through the reflective static call, and
	 * exceptions are dropped.
	 */
	public void onCancel(DialogInterface dialog) {
		Bundle d = new Bundle();
		d.putInt(InAppBilling.getString(0, 30), 2);
		d.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
		d.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.purchaseItem != null ? GLOFTHelper.purchaseItem.getBytes()
				: null);
		d.putByteArray(InAppBilling.getString(0, 42), InAppBilling.resultInfo != null ? InAppBilling.resultInfo.getBytes() : null);
		d.putByteArray(InAppBilling.getString(0, 39), InAppBilling.resultDetails != null ? InAppBilling.resultDetails.getBytes() : null);
		d.putInt(InAppBilling.getString(0, 32), 1);
		d.putInt(InAppBilling.getString(0, 31), 1);
		try {
			Bundle inAppBillingData;
			inAppBillingData = (Bundle) Class.forName(InAppBilling.getString(5, 187))
					.getMethod(InAppBilling.getString(0, 198), new Class[] { Bundle.class })
					.invoke(null, new Object[] { d });
		} catch (Exception ex) {
		}
	}
}
