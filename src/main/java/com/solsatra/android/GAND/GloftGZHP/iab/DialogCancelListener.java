/*
 * Reports a cancelled purchase when the helper's dialog is cancelled by back press or outside
 * touch.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	
	final GLOFTHelper helper;
	
	DialogCancelListener(GLOFTHelper ih) {
		helper = ih;
	}
	
	/**
	 * Same payload as the button-driven cancel: fixed ints 2, 1, 1 plus byte arrays that are null
	 * when the field is unset, passed to the reflectively named static method with exceptions
	 * ignored.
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
