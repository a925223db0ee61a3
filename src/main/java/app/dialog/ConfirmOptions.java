/*
 * Holds a nullable listener whose interface declares no methods.
 */
package app.dialog;

public class ConfirmOptions {

	public ConfirmOptionsListener listener = null;

	public interface ConfirmOptionsListener {
	}
}
