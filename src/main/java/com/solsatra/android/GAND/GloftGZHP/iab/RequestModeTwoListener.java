/*
 * Handles a dialog button click by building the same request Bundle as RequestModeOneListener and
 * handing it to the reflected static method. Item id, list key, transaction payload and app
 * payload are stored as default-charset bytes. The only difference is the value 2 under the
 * InAppBilling.getString(0, 31) key, where RequestModeOneListener uses 1.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class RequestModeTwoListener implements DialogInterface.OnClickListener {

  final DialogTask owner;

  RequestModeTwoListener(DialogTask task) {
    this.owner = task;
  }

  public void onClick(DialogInterface dialog, int which) {
    Bundle bundle = new Bundle();
    bundle.putInt(InAppBilling.getString(0, 30), 2);
    // A null source string gives a null byte-array entry; GetItemId() is evaluated once for the
    // test and again for the bytes.
    bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.listKey != null ? GLOFTHelper.listKey.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.transactionPayload != null ? InAppBilling.transactionPayload.getBytes() : null);
    bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.appPayload != null ? InAppBilling.appPayload.getBytes() : null);
    bundle.putInt(InAppBilling.getString(0, 32), 1);
    bundle.putInt(InAppBilling.getString(0, 31), 2);
    // Any exception from looking up or invoking the handler is swallowed, so the click never
    // reports a failure.
    try {
      // Passes the bundle to a static handler resolved by reflection
      bundle = (Bundle)Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[]{Bundle.class}).invoke(null, new Object[]{bundle});
    } catch (Exception ex){}
  }
}
