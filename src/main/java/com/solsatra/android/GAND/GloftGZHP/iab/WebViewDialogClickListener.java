/*
 * Handles a click on a dialog owned by an InAppWebViewClient. It first passes result code 50 to
 * the client's activity. It then builds a Bundle that describes the cancelled request and hands it
 * to a static method looked up by reflection. Each byte array in the Bundle is read from
 * InAppBilling's static itemId, requestToken and requestInfo at the moment of the click.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;
import android.os.Bundle;

class WebViewDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Supplies the activity that gets the result; it is set once in the constructor.
     */
    final InAppWebViewClient client;

    WebViewDialogClickListener(InAppWebViewClient webviewclient)
    {
        super();
        client = webviewclient;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Runs before the Bundle is built, so the activity is told even if the reflective call
        // below fails.
        client.activity.notifyResult(50);
        Bundle bundle = new Bundle();
        bundle.putInt(InAppBilling.getString(0, 30), 2);
        // A null source is stored as a null byte array rather than left out, so the receiver finds
        // every key present.
        if(InAppBilling.itemId != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId.getBytes());
        } else
        {
            bundle.putByteArray(InAppBilling.getString(0, 35), null);
        }
        // The same itemId goes in again under a second key.
        if(InAppBilling.itemId != null)
        {
            bundle.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId.getBytes());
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
            // Any exception, such as a missing class or method, is swallowed, so the click handler
            // itself never throws from here.
            Class.forName(InAppBilling.getString(5, 187)).getMethod(InAppBilling.getString(0, 198), new Class[] {
                Bundle.class
            }).invoke(null, new Object[] {
                bundle
            });
        }
        catch(Exception exception) { }
    }
}
