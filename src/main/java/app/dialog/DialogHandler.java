/*
 * Contract for dialog handling: one method builds a dialog in a container from options, one shows
 * it, and three handle the confirm, cancel and proceed outcomes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

public interface DialogHandler {

	void createDialog(Context context, ViewGroup container, ConfirmOptions options);
	void showDialog(Dialog dialog, ConfirmDialog confirmDialog);

	void confirmDialog(Dialog dialog, ConfirmDialog confirmDialog);
	void cancelDialog(Dialog dialog, ConfirmDialog confirmDialog);
	void proceedDialog(Dialog dialog, ConfirmDialog confirmDialog);
}
