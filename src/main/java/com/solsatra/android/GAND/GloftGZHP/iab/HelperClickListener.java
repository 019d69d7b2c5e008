/*
 * On each dialog click, starts a new thread running a HelperClickTask, so the click handler
 * returns at once.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.content.DialogInterface;

class HelperClickListener
    implements DialogInterface.OnClickListener
{
    final GLOFTHelper helper;

    HelperClickListener(GLOFTHelper gloftHelper)
    {
        super();
        helper = gloftHelper;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        (new Thread(new HelperClickTask(this))).start();
    }
}
