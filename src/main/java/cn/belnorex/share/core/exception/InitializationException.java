/*
 * Unchecked exception that always carries one fixed message about a platform whose setup has not
 * been done.
 */
package cn.belnorex.share.core.exception;

public class InitializationException extends RuntimeException {
    public InitializationException( ) {
        super("Unsupported platform, have you init this platform's devInfo?");
    }
}
