/*
 * Provider whose queue holds DialogEntry elements, the type DialogQueue manages.
 */
package app.ui.dialog.contract;

import app.ui.dialog.contract.queue.DialogEntry;

public interface DialogQueueProvider extends QueueProvider<DialogEntry> {}
