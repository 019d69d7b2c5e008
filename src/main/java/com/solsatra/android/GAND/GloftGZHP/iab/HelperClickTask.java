/*
 * A Runnable tied to a HelperClickListener; its run does nothing.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class HelperClickTask
    implements Runnable
{
    final HelperClickListener listener;

    HelperClickTask(HelperClickListener helperclicklistener)
    {
        super();
        listener = helperclicklistener;
    }

    @Override
    public void run()
    {
    }
}
