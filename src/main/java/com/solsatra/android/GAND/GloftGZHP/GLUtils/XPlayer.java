package com.solsatra.android.GAND.GloftGZHP.GLUtils;

public class XPlayer {
}
