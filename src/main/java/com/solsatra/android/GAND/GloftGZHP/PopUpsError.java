/*
 * Result codes for pop-up operations; native code receives getCode(), from -1 for undefined
 * through 0 for success to 6 when the web view could not be created.
 */
package com.solsatra.android.GAND.GloftGZHP;

public enum PopUpsError {
    E_UNDEFINED                 (-1),
    E_SUCCESSFUL                (0),
    E_FILE_NOT_VALID            (1),
    E_FILE_DOWNLONDING          (2),
    E_FILE_DOWNLOND_FAILED      (3),
    E_BRIDGE_CLASS_NEVER_INIT   (4),
    E_UNZIP_FAILED              (5),
    E_FAILED_TO_CREATE_WEBVIEW  (6);
    private final int code;
    private PopUpsError(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
