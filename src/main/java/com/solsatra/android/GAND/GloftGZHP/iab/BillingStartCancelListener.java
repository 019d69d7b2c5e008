/*
 * Reports a cancel of the dialog that BillingStartTask shows, by building a Bundle and passing it
 * to a static method found by reflection. The second id key carries GLOFTHelper.selectedItemId
 * rather than GetItemId. The Bundle also carries the result code that GLOFTHelper.resultCodes maps
 * to -7.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class BillingStartCancelListener
    implements DialogInterface.OnCancelListener
{
    final BillingStartTask task;

    BillingStartCancelListener(BillingStartTask billingstarttask)
    {
        super();
        task = billingstarttask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        if(GLOFTHelper.GetItemId() != null)
            bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId().getBytes());
        else
            bundle.putByteArray(InAppBilling.getString(0, 35), null);
        // Using selectedItemId here lets the report name the item BillingStartTask looked up, even
        // when GetItemId differs.
        if(GLOFTHelper.selectedItemId != null)
            bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.selectedItemId.getBytes());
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
        // resultCodes must hold an entry for -7 whenever a cancel happens. The lookup sits outside
        // the try, so a failure here would end the handler before anything is sent.
        int cancelCode = GLOFTHelper.resultCodes.get(-7).intValue();
        bundle.putInt(InAppBilling.getString(0, 82), cancelCode);
        bundle.putInt(InAppBilling.getString(0, 32), 1);
        bundle.putInt(InAppBilling.getString(0, 31), 1);
        // Hand the cancel notification to the billing bridge through reflection
        try
        {
            // Any exception in the reflective lookup or the call is ignored.
            Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception) { }
    }
}
