/*
 * A Runnable tied to a HelperSecondClickListener; its run method does nothing.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class HelperSecondClickTask
    implements Runnable
{
    final HelperSecondClickListener listener;

    HelperSecondClickTask(HelperSecondClickListener helpersecondclicklistener)
    {
        super();
        listener = helpersecondclicklistener;
    }

    @Override
    public void run()
    {
    }
}
