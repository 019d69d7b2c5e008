/*
 * Runnable that passes its stored operation code to InAppBilling.handleOperations and discards any
 * exception that call throws.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

final class OperationRunnable implements Runnable {
	
	final int operation;

	OperationRunnable(int operation) {
		this.operation = operation;
	}

	public void run() {
        try {
            InAppBilling.handleOperations(operation);
        } catch (Exception e) { }
	}
}
