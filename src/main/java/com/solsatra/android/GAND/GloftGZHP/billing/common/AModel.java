package com.solsatra.android.GAND.GloftGZHP.billing.common;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

/**
 * A billing screen's model: the screen's events start its requests, and run(), polled by the screen,
 * reports their results to the AModelActivity. state names the request, running tells whether the screen
 * is still waiting for it.
 */
public abstract class AModel implements Runnable {
    protected AModelActivity activity;
    protected Device device;
    protected XPlayer player;
    public boolean running;
    protected int state;

    public void onShow() {
    }

    public void onHide() {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }

    /** Drops the request in progress; a later run() reports nothing for it. */
    public void release() {
        player = null;
        running = false;
    }
}
