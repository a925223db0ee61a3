/*
 * Holds one mutable cancel callback, null until someone assigns it.
 */
package app.localization;

public final class CancelListenerHolder {
    public interface CancelListener {
        public void onCancel();
    }

    public CancelListener cancelListener = null;

}
