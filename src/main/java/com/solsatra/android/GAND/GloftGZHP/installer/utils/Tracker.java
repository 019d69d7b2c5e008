package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import android.content.Context;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

/** What TrackerThread shares: the lock, the context and the device and client it sends events with. */
public class Tracker {
    public static final Object lock = new Object();
    public static Context m_Context;
    public static Device sm_dev;
    public static XPlayer sm_xplayer;

    /** Sends one tracking event to the game's server on its own thread; the game calls it. */
    public static void sendEvent(int eventType, int level, boolean persistent, boolean onlyOnce, String eventName) {
        new TrackerThread(eventType, level, persistent, onlyOnce, eventName).start();
    }

    /** The key an event is sent and remembered under. */
    public static String getQryRequestType(int eventType, int level, boolean persistent, boolean onlyOnce, String eventName) {
        return "TRACK_" + eventType + "_" + level + "_" + (persistent ? 1 : 0) + (onlyOnce ? 1 : 0) + "_" + eventName;
    }
}
