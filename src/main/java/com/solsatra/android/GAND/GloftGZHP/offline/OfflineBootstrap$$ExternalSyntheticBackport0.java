package com.solsatra.android.GAND.GloftGZHP.offline;

public final class OfflineBootstrap$$ExternalSyntheticBackport0 {
    public static void addSuppressed(final Throwable throwable, final Throwable throwable2) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(throwable, throwable2);
        }
        catch (Exception ex) {}
    }
}
