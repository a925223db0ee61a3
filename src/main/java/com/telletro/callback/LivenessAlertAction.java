package com.telletro.callback;

/**
 * Handed to the host when the user blinks too early or too slowly during liveness capture: the
 * host shows its alert and answers "proceed" through the listener.
 */
public class LivenessAlertAction {
    public enum AlertType { earlier, slower }

    public interface OnAlertListener {
        void onProceedConfirm();
    }

    private AlertType alertType;
    private OnAlertListener onAlertListener;

    public AlertType getAlertType() {
        return alertType;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public OnAlertListener getOnAlertListener() {
        return onAlertListener;
    }

    public void setOnAlertListener(OnAlertListener onAlertListener) {
        this.onAlertListener = onAlertListener;
    }
}
