package com.telletro.callback;

/**
 * Handed to VerificationCallback.onCancel when the user presses the close button of a capture
 * screen: the host shows its confirm page and answers through the listener.
 */
public class CancelAction {
    public enum Orientation { portrait, landscape }

    public interface OnCancelListener {
        void onCancelConfirm();

        void onCancelDenied();
    }

    private Orientation orientation = Orientation.portrait;
    private OnCancelListener onCancelListener;

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
