/*
 * Marks the web view flow as finished and clears the view's history. It then gives GLOFTHelper the
 * activity's WAP id, transaction id and error bundle, has it process that result and sets state
 * 50. processWapResult takes no arguments, so the three setters must run before it.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

class ClearWebHistoryTask implements Runnable {
	final InAppBillingActivity.MyJavaScriptInterface jsInterface;

	ClearWebHistoryTask(InAppBillingActivity.MyJavaScriptInterface ds) {
		this.jsInterface = ds;
	}

	@Override
	public void run() {
		this.jsInterface.activity.webViewActive = false;
		this.jsInterface.activity.webViewFinished = true;
		this.jsInterface.activity.webView.clearHistory();

		GLOFTHelper.setWAPID(this.jsInterface.activity.getWapId());
		GLOFTHelper.setWAPTxID(this.jsInterface.activity.getWapTxId());
		GLOFTHelper.setWAPErrorBundle(this.jsInterface.activity.getWapErrorBundle());
		GLOFTHelper.GetInstance().processWapResult();
		this.jsInterface.activity.setState(50);
	}
}
