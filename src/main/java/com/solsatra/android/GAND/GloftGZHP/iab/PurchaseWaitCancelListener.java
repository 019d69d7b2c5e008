/*
 * Reports a cancelled purchase-wait dialog. It fills a Bundle with the int 2, the current item id
 * under two keys, InAppBilling's request token and request info, and two int flags set to 1. It
 * then passes the Bundle to a static method found by reflection.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class PurchaseWaitCancelListener
    implements DialogInterface.OnCancelListener
{
    final PurchaseWaitShowTask task;

    PurchaseWaitCancelListener(PurchaseWaitShowTask purchasewaitshowtask)
    {
        super();
        task = purchasewaitshowtask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        // Each value is read fresh at cancel time. A null one is put as a null array, so its key
        // is still present for the receiver.
        if(GLOFTHelper.GetItemId() != null)
            bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId().getBytes());
        else
            bundle.putByteArray(InAppBilling.getString(0, 35), null);
        if(GLOFTHelper.GetItemId() != null)
            bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.GetItemId().getBytes());
        else
            bundle.putByteArray(InAppBilling.getString(0, 38), null);
        if(InAppBilling.requestToken != null)
            bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.requestToken.getBytes());
        else
            bundle.putByteArray(InAppBilling.getString(0, 42), null);
        if(InAppBilling.requestInfo != null)
            bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.requestInfo.getBytes());
        else
            bundle.putByteArray(InAppBilling.getString(0, 39), null);
        // Both flags are 1, the same values the other cancel reports send.
        bundle.putInt(InAppBilling.getString(0, 32), 1);
        bundle.putInt(InAppBilling.getString(0, 31), 1);
        // Hand the cancel notification to the billing bridge through reflection
        try
        {
            // Any failure in the reflective lookup or the call is ignored, so cancelling the
            // dialog never throws from here.
            Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception) { }
    }
}
