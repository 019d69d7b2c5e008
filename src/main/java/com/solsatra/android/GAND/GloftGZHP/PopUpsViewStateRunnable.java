package com.solsatra.android.GAND.GloftGZHP;

import android.view.View;

/** After a load: hides the view when no pop-up was asked for, and tells the game the view's state. */
final class PopUpsViewStateRunnable implements Runnable {
    private final PopUpsViewComponent component;
    private final boolean requested;
    private final int previousVisibility;

    PopUpsViewStateRunnable(PopUpsViewComponent component, boolean requested, int previousVisibility) {
        this.component = component;
        this.requested = requested;
        this.previousVisibility = previousVisibility;
    }

    public void run() {
        if (!requested && component.webView != null) {
            component.webView.setVisibility(View.GONE);
            component.popUpVisible = false;
        }
        if (requested || previousVisibility == View.VISIBLE) {
            PopUpsBridgeClass.OnViewState(component.getViewState());
        }
    }
}
