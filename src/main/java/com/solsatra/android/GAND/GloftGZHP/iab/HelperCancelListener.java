/*
 * Cancel handler for a dialog owned by a GLOFTHelper. It builds a Bundle from GetItemId,
 * selectedItemId and InAppBilling's requestToken and requestInfo, with the int 2 first and two
 * flags of 1 last. It then passes the Bundle to a static method found by reflection. Unlike
 * BillingStartCancelListener, it adds no result code.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class HelperCancelListener
    implements DialogInterface.OnCancelListener
{
    final GLOFTHelper helper;

    HelperCancelListener(GLOFTHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        // A null source is stored as a null array, so the receiver sees every key whichever values
        // exist.
        if(GLOFTHelper.GetItemId() != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId().getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), null);
        }
        // The second id key takes selectedItemId, so the two ids can differ in the report.
        if(GLOFTHelper.selectedItemId != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.selectedItemId.getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 38), null);
        }
        if(InAppBilling.requestToken != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 42), InAppBilling.requestToken.getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 42), null);
        }
        if(InAppBilling.requestInfo != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 39), InAppBilling.requestInfo.getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 39), null);
        }
        bundle.putInt(InAppBilling.getString(0, 32), 1);
        bundle.putInt(InAppBilling.getString(0, 31), 1);
        // Hand the cancel notification to the billing bridge through reflection
        try
        {
            // The class and method are looked up again on every cancel. Any failure ends the
            // handler with nothing more done.
            Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception)
        {
            return;
        }
        return;
    }
}
