/*
 * Abstract receiver for the Bundle a request returns; CallbackAsyncTask calls onResult with it.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import android.os.Bundle;

abstract class ResultCallback {

  public abstract void onResult(Bundle bundle);
}
