/*
 * Single callback invoked by FinishReceiver whenever it receives a broadcast.
 */
package app.dialog;

public interface OnFinishListener {
	void onFinishActivity();
}
