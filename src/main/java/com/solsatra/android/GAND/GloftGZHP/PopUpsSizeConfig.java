package com.solsatra.android.GAND.GloftGZHP;

/** Where the pop-up view stands and how large it is. */
final class PopUpsSizeConfig {
    final PopUpsViewComponent component;
    final int x;
    final int y;
    final int width;
    final int height;

    PopUpsSizeConfig(PopUpsViewComponent component, int x, int y, int width, int height) {
        this.component = component;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
