/*
 * Second cancel handler for a GLOFTHelper dialog. It builds the same Bundle as
 * HelperCancelListener from the same static values and sends it the same way by reflection. A
 * dialog using either listener therefore reports an identical cancel.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class HelperCancelListenerAlt
    implements DialogInterface.OnCancelListener
{
    final GLOFTHelper helper;

    HelperCancelListenerAlt(GLOFTHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        // Each id comes from GLOFTHelper at cancel time. When it is null the key still goes in
        // with a null array.
        if(GLOFTHelper.GetItemId() != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), GLOFTHelper.GetItemId().getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), null);
        }
        if(GLOFTHelper.selectedItemId != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 38), GLOFTHelper.selectedItemId.getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 38), null);
        }
        // The request token and info come from InAppBilling's static fields, which are read when
        // the dialog is cancelled.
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
            // Any exception in the lookup or the call is swallowed, so the cancel never throws
            // from here.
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
