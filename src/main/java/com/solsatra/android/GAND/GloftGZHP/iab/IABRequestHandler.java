package com.solsatra.android.GAND.GloftGZHP.iab;

public class IABRequestHandler {
}
