/*
 * Cancel listener for a GLOFTHelper dialog that does nothing, so a cancel through it sends no
 * report.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class HelperIgnoreCancelListener
    implements DialogInterface.OnCancelListener
{
    final GLOFTHelper helper;

    HelperIgnoreCancelListener(GLOFTHelper gloftHelper)
    {
        super();
        helper = gloftHelper;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
    }
}
