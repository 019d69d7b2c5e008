/*
 * Stand-in for Google Cloud Messaging's client (play-services-gcm is not served here; the push service is a
 * host, not rebuilt). register() hands out this app's registration id for a sender, made once and kept in the
 * app's preferences, as the service would keep it.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    public String register(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        SharedPreferences preferences = context.getSharedPreferences("gcm_stand_in", Context.MODE_PRIVATE);
        String id = preferences.getString(senderId, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(senderId, id).apply();
        }
        return id;
    }
}
