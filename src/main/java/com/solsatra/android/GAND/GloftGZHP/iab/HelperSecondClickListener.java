/*
 * On each dialog click, starts a new thread running a HelperSecondClickTask, so the click handler
 * returns at once.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class HelperSecondClickListener
    implements DialogInterface.OnClickListener
{
    final GLOFTHelper helper;

    HelperSecondClickListener(GLOFTHelper gloftHelper)
    {
        super();
        helper = gloftHelper;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new Thread(new HelperSecondClickTask(this))).start();
    }
}
