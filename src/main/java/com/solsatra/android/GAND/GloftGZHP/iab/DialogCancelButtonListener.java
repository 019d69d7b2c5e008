/*
 * Handles the cancel button: dismisses the dialog itself and reports a cancelled purchase.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;
import android.view.View;

class DialogCancelButtonListener implements View.OnClickListener {

	final DialogButtonStyler owner;
	
	DialogCancelButtonListener(DialogButtonStyler dbs) {
		owner = dbs;
	}
	
	
	public void onClick(View v) {
		// Dismissal is needed because DialogButtonStyler replaced the button's default dismiss
		// behaviour.
		owner.dialog.dismiss();
		// Same cancel bundle as the other cancel paths: 2, 1, 1 and nullable item and result byte
		// arrays, sent through the reflectively found static method with exceptions swallowed.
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
