/*
 * Handles a dialog button click in two stages. It first runs InAppBilling.saveLastItem(7) and then
 * InAppBilling.clear(). It then sends the same Bundle as PendingModeZeroListener to a static
 * method found by reflection.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class ClearAndRequestListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  ClearAndRequestListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    // These two calls run before the bundle is built, so the static list key and payloads read
    // below reflect any change clear() makes.
    InAppBilling.saveLastItem(7);
    InAppBilling.clear();
    Bundle bundle = new Bundle();
    bundle.putInt(InAppBilling.getString(0, 30), 2);
    bundle.putByteArray(InAppBilling.getString(0, 35), this.owner.itemId != null ? this.owner.itemId.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.listKey != null ? GLOFTHelper.listKey.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.transactionPayload != null ? InAppBilling.transactionPayload.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.appPayload != null ? InAppBilling.appPayload.getBytes() : null);
    bundle.putInt(InAppBilling.getString(0, 32), 1);
    bundle.putInt(InAppBilling.getString(0, 31), 0);
    // Any exception from the reflective call is caught and ignored.
    try {
      // Passes the bundle to a static handler resolved by reflection
      bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
    } catch (Exception ex){}
  }
}
