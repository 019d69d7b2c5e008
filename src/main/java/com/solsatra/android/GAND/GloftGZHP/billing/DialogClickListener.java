/*
 * Dialog button handler that always moves the billing flow to state 38, whichever dialog button
 * was pressed, because the button index is ignored.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import android.content.DialogInterface;

// Referenced classes of package com.solsatra.android.GAND.GloftGZHP.billing:
//            AndroidBilling

class DialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final AndroidBilling billing;

    DialogClickListener(AndroidBilling billing)
    {
        this.billing = billing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        billing.setState(38);
    }
}
