/*
 * Holds one patch's name and whether it applies; a new patch starts enabled with an empty name, so
 * it must be disabled explicitly.
 */
package com.solsatra.android.GAND.GloftGZHP.installer.utils;

class PatchEntry {
    private boolean enabled;
    private String name;

    PatchEntry() {
        super();
        this.enabled = true;
        this.name = "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
