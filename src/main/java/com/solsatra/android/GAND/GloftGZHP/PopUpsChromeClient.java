package com.solsatra.android.GAND.GloftGZHP;

import android.webkit.WebChromeClient;

/** The pop-up web view's chrome client; the page's own behaviour is left to WebChromeClient. */
final class PopUpsChromeClient extends WebChromeClient {
    final PopUpsViewComponent component;

    PopUpsChromeClient(PopUpsViewComponent component) {
        this.component = component;
    }
}
