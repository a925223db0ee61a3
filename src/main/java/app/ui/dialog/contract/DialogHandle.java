/*
 * Marker type for dialog handles; DialogQueue casts each one to DialogHelper.
 */
package app.ui.dialog.contract;

public interface DialogHandle {}
