/*
 * Reports a cancelled purchase when the dialog button this listener is attached to is clicked.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class DialogCancelClickListener implements DialogInterface.OnClickListener {

	final GLOFTHelper helper;
	
	DialogCancelClickListener(GLOFTHelper ih) {
		helper = ih;
	}
	
	
	/**
	 * Builds the same cancel bundle as the cancel listeners, with values 2, 1, 1 and nullable byte
	 * arrays from GetItemId, purchaseItem and the result fields, then invokes the reflectively
	 * named static method. Failures are swallowed.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Bundle d = new Bundle();
		d.putInt(InAppBilling.getString(0, 30), 2);
		d.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
		d
				.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.purchaseItem != null ? GLOFTHelper.purchaseItem.getBytes()
						: null);
		d.putByteArray(InAppBilling.getString(0, 42), InAppBilling.resultInfo != null ? InAppBilling.resultInfo.getBytes() : null);
		d.putByteArray(InAppBilling.getString(0, 39), InAppBilling.resultDetails != null ? InAppBilling.resultDetails.getBytes() : null);
		d.putInt(InAppBilling.getString(0, 32), 1);
		d.putInt(InAppBilling.getString(0, 31), 1);
		try {
			Bundle inAppBillingData = (Bundle) Class.forName(InAppBilling.getString(5, 187))
					.getMethod(InAppBilling.getString(0, 198), new Class[] { Bundle.class })
					.invoke(null, new Object[] { d });
		} catch (Exception ex) {
		}
	}
}
