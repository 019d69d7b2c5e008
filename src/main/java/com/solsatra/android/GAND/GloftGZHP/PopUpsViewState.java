/*
 * View states reported to native code as integers: -1 undefined, 0 not downloaded, 1 invisible, 2
 * visible.
 */
package com.solsatra.android.GAND.GloftGZHP;

public enum PopUpsViewState {
    E_VS_UNDEFINED          (-1),
    E_VS_NOT_DOWNLOAD       (0),
    E_VS_INVISIBLE          (1),
    E_VS_VISIBLE            (2);

    private final int code;
    private PopUpsViewState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
