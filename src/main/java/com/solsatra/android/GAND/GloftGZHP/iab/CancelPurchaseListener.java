/*
 * Reports a cancelled purchase when the dialog is dismissed by cancel.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class CancelPurchaseListener implements DialogInterface.OnCancelListener {

	final GLOFTHelper helper;
	
	CancelPurchaseListener(GLOFTHelper ih) {
		helper = ih;
	}

	/**
	 * Builds a Bundle with fixed ints 2, 1 and 1 under the getString keys, where the success path
	 * sends 0 and 0 for the last two. Each byte array is null when its source field is null. The
	 * bundle goes to a static method found by reflection, and any exception is swallowed so
	 * cancelling never throws.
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
			Bundle inAppBillingData = (Bundle) Class.forName(InAppBilling.getString(5, 187))
					.getMethod(InAppBilling.getString(0, 198), new Class[] { Bundle.class })
					.invoke(null, new Object[] { d });
		} catch (Exception ex) {
		}
	}
}
