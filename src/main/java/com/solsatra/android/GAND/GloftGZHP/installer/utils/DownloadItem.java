package com.solsatra.android.GAND.GloftGZHP.installer.utils;

/** One file to download: its folder under the data folder and its name. */
public class DownloadItem {
    private final String folder;
    private final String fileName;

    public DownloadItem(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }
}
