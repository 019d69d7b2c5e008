/*
 * Handles a dialog button click by sending a request Bundle, built from the owning DialogTask's
 * itemId, the list key and the two payloads, to a static method found by reflection. It matches
 * RequestModeThreeListener except for the value 0 under the InAppBilling.getString(0, 31) key.
 * ClearAndRequestListener builds this same bundle.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class PendingModeZeroListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  PendingModeZeroListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    bundle.putInt(InAppBilling.getString(0, 30), 2);
    // A null itemId on the owner is stored as a null byte array.
    bundle.putByteArray(InAppBilling.getString(0, 35), this.owner.itemId != null ? this.owner.itemId.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.listKey != null ? GLOFTHelper.listKey.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.transactionPayload != null ? InAppBilling.transactionPayload.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.appPayload != null ? InAppBilling.appPayload.getBytes() : null);
    bundle.putInt(InAppBilling.getString(0, 32), 1);
    bundle.putInt(InAppBilling.getString(0, 31), 0);
    // Exceptions from lookup or invocation are swallowed.
    try {
      // Passes the bundle to a static handler resolved by reflection
      bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
    } catch (Exception ex){}
  }
}
