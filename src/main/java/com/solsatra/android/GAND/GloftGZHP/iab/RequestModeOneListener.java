/*
 * Handles a dialog button click by packing the current request state into a Bundle and passing it
 * to a static method found by reflection. The int under the InAppBilling.getString(0, 30) key is
 * 2, and the one under getString(0, 31) is 1. RequestModeTwoListener and RequestModeZeroListener
 * build the same bundle with 2 and 0 in that place.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class RequestModeOneListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  RequestModeOneListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    bundle.putInt(InAppBilling.getString(0, 30), 2);
    // GetItemId() is called twice, once for the null test and once for the bytes; a null string
    // gives a null entry, not an empty array.
    bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.listKey != null ? GLOFTHelper.listKey.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.transactionPayload != null ? InAppBilling.transactionPayload.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.appPayload != null ? InAppBilling.appPayload.getBytes() : null);
    bundle.putInt(InAppBilling.getString(0, 32), 1);
    bundle.putInt(InAppBilling.getString(0, 31), 1);
    // Exceptions from the class lookup, the method lookup or the call are caught and ignored, so a
    // failure ends the click without any effect.
    try {
      // Passes the bundle to a static handler resolved by reflection
      bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
    } catch (Exception ex){}
  }
}
