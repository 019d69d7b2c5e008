/*
 * Handles a dialog button click by building a request Bundle and passing it to a static method
 * found by reflection. Unlike RequestModeOneListener, the item id comes from the owning
 * DialogTask's itemId field, not from GLOFTHelper.GetItemId(), and the value under the
 * InAppBilling.getString(0, 31) key is 3.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class RequestModeThreeListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  RequestModeThreeListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    bundle.putInt(InAppBilling.getString(0, 30), 2);
    // Reads the item id of the DialogTask this listener was built with, so two dialogs can send
    // different ids.
    bundle.putByteArray(InAppBilling.getString(0, 35), this.owner.itemId != null ? this.owner.itemId.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.listKey != null ? GLOFTHelper.listKey.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.transactionPayload != null ? InAppBilling.transactionPayload.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.appPayload != null ? InAppBilling.appPayload.getBytes() : null);
    bundle.putInt(InAppBilling.getString(0, 32), 1);
    bundle.putInt(InAppBilling.getString(0, 31), 3);
    // Any exception from the reflective call is caught and ignored.
    try {
      // Passes the bundle to a static handler resolved by reflection
      bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
    } catch (Exception ex){}
  }
}
