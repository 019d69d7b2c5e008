package com.solsatra.android.GAND.GloftGZHP;

/** The in-game promotion's languages: a language's index here is the one the promotion is asked in. */
public class IGPFreemiumActivity {
    public static final String[] languageCodes = {"EN", "FR", "DE", "IT", "ES"};
}
