package com.solsatra.android.GAND.GloftGZHP;

public class DestroyPopUpsRunnable {
}
