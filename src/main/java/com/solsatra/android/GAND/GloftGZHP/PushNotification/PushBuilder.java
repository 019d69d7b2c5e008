package com.solsatra.android.GAND.GloftGZHP.PushNotification;

public class PushBuilder {
}
