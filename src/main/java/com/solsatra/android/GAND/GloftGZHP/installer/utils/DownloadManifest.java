/*
 * Holds the file entries and the patch entries of a download manifest as two lists, both null
 * until set; the getters hand out the stored lists themselves, so callers share them.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

import java.util.ArrayList;

class DownloadManifest {
    private ArrayList<FileEntry> files = null;
    private ArrayList<PatchEntry> patches = null;

    public ArrayList<FileEntry> getFiles() {
        return this.files;
    }

    public void setFiles(ArrayList<FileEntry> files) {
        this.files = files;
    }

    public ArrayList<PatchEntry> getPatches() {
        return this.patches;
    }

    public void setPatches(ArrayList<PatchEntry> patches) {
        this.patches = patches;
    }
}
