package com.solsatra.android.GAND.GloftGZHP.GLUtils;

import com.solsatra.android.GAND.GloftGZHP.IGPFreemiumActivity;

import java.util.Locale;

/**
 * The game's licence: its state (-1 none, 0 idle, 1 waiting for the server), the server's SMS number,
 * and whether the licence was granted. It is granted only by the server's licence message.
 */
public class LManager {
    private int state = -1;
    private int licenseStatus;
    private String serverNumber = "";

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void updateState(int state) {
        setState(state);
        SUtils.setPreference("LICENSE_STATE", state, "MainActivityBInfo");
    }

    public void setLicenseStatus(int status) {
        licenseStatus = status;
        SUtils.setPreference("LICENSE_STATUS", status, "MainActivityBInfo");
    }

    public int getLicenseStatus() {
        return licenseStatus;
    }

    public void setServerNumber(String number) {
        serverNumber = number;
    }

    /** The server answers a purchase with a message that names this phone's serial key. */
    public boolean isLicenseMessage(String body) {
        String serial = SUtils.GetSerialKey();
        return body != null && serial != null && !serial.isEmpty() && body.trim().equals("LICENSE " + serial);
    }

    /** The language index sent in the purchase SMS. */
    public int getLanguage() {
        String[] languages = IGPFreemiumActivity.languageCodes;
        String current = Locale.getDefault().getLanguage().toUpperCase(Locale.ROOT);
        for (int i = 0; i < languages.length; i++) {
            if (languages[i].equals(current)) return i;
        }
        return 0;
    }
}
