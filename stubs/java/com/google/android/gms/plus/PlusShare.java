/*
 * Stand-in for Google+ sharing's deep-link helper (play-services-plus is not served here; sign-in services are
 * not rebuilt). getDeepLinkId() reads the id a deep link carries: the "deep_link_id" of its data URI.
 */
package com.google.android.gms.plus;

import android.content.Intent;
import android.net.Uri;

public class PlusShare {
    public static String getDeepLinkId(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null || data.isOpaque() ? null : data.getQueryParameter("deep_link_id");
    }
}
