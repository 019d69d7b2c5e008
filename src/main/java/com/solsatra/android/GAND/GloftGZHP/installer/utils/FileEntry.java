/*
 * Records one manifest file: its local and remote paths and whether it has been downloaded,
 * verified, skipped or patched. A new entry starts with empty paths and all four flags false, so
 * the setters only need to record what has changed.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

class FileEntry {
    private String localPath;
    private boolean downloaded;
    private String remotePath;
    private boolean verified;
    private boolean skipped;
    private boolean patched;

    public FileEntry() {
        super();
        this.downloaded = false;
        this.verified = false;
        this.skipped = false;
        this.patched = false;
        this.localPath = "";
        this.remotePath = "";
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setPatched(boolean patched) {
        this.patched = patched;
    }
}
