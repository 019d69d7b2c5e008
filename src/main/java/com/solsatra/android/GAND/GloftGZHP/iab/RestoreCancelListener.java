/*
 * When the restore dialog is cancelled, this listener reports the cancellation. It packs the
 * current item id, purchase id, purchase data and purchase info as byte arrays into a Bundle, with
 * three integer flags. It then passes the Bundle to a static method found by reflection on a class
 * whose name is decoded at runtime. Only static state from GLOFTHelper and InAppBilling is read.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class RestoreCancelListener implements DialogInterface.OnCancelListener {

	RestoreCancelListener(GLOFTHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.decodeString(0, 30), 2);
        // A null id or data field is stored as a null byte array instead of throwing.
        bundle.putByteArray(InAppBilling.decodeString(0, 35), (GLOFTHelper.GetItemId()!=null?GLOFTHelper.GetItemId().getBytes():null));
        bundle.putByteArray(InAppBilling.decodeString(0, 38), (GLOFTHelper.purchaseId!=null?GLOFTHelper.purchaseId.getBytes():null));
        bundle.putByteArray(InAppBilling.decodeString(0, 42), (InAppBilling.purchaseData!=null?InAppBilling.purchaseData.getBytes():null));
        bundle.putByteArray(InAppBilling.decodeString(0, 39), (InAppBilling.purchaseInfo!=null?InAppBilling.purchaseInfo.getBytes():null));
        bundle.putInt(InAppBilling.decodeString(0, 32), 1);
        bundle.putInt(InAppBilling.decodeString(0, 31), 1);
        // Hand the result to the billing class resolved at runtime
        try {
        	// Exceptions from the reflective lookup or call are discarded, so the cancel always
        	// returns normally.
        	bundle = (Bundle) Class.forName(InAppBilling.decodeString(5, 187)).getMethod(InAppBilling.decodeString(0, 198), Bundle.class).invoke(null, bundle);
        } catch(Exception ex) { }
	}

	final GLOFTHelper helper;
}
