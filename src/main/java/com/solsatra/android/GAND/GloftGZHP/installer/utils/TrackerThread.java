/*
 * Sends one tracking event on a background thread and waits for the reply. run holds Tracker.lock
 * for the whole exchange because it replaces the shared Tracker.sm_dev and sm_xplayer fields, so
 * only one event is in flight at a time. A successful send is recorded in the MainActivityTInfo
 * preferences under the event's request key.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

final class TrackerThread extends Thread {
    final int eventType;
    final int level;
    final boolean persistent;
    final boolean onlyOnce;
    final String eventName;

    TrackerThread(int eventType, int level, boolean persistent, boolean onlyOnce, String eventName) {
        super();
        this.eventType = eventType;
        this.level = level;
        this.persistent = persistent;
        this.onlyOnce = onlyOnce;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        synchronized (Tracker.lock) {
            String eventKey = Tracker.getQryRequestType(this.eventType, this.level, this.persistent, this.onlyOnce, this.eventName);
            // one-time events already sent successfully are skipped
            if (this.level == 0 && this.onlyOnce && SUtils.getPreferenceBoolean(eventKey, false, "MainActivityTInfo")) {
                return;
            }
            Tracker.sm_dev = new Device();
            Tracker.sm_dev.init(Tracker.m_Context);
            Tracker.sm_xplayer = new XPlayer(Tracker.sm_dev);
            Tracker.sm_xplayer.sendNotification(eventKey);
            // Polls every 100 ms until checkCarrierResponse reports true; there is no time limit,
            // so the lock stays held until a response arrives.
            while (true) {
                if (Tracker.sm_xplayer.checkCarrierResponse()) {
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (Exception e) {

                }
            }

            // The flag is written for every event that ends with error code 0, but only level 0
            // one-time events read it back.
            if (XPlayer.getLastErrorCode() == 0) {
                SUtils.setPreference(eventKey, true, "MainActivityTInfo");
            }
            Tracker.sm_xplayer = null;
        }
    }
}
