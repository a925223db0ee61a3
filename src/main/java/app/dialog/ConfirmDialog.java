/*
 * Holds a nullable listener with proceed and cancel callbacks.
 */
package app.dialog;

public class ConfirmDialog {

	public ConfirmListener listener = null;

	public interface ConfirmListener {
		void onProceedConfirm();
		void onCancelConfirm();
	}
}
