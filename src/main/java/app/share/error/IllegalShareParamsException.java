/*
 * Extends Throwable directly, so catch (Exception) misses it; message fixed.
 */
package app.share.error;

public class IllegalShareParamsException extends Throwable {
    public IllegalShareParamsException() {
        super("Illegal shareParams");
    }
}
