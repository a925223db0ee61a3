/*
 * Extends Throwable directly, bypassing Exception; message embeds the platform via String.format.
 */
package app.share.error;

import share.core.platform.Platform;

public class IllegalSharePlatformException extends Throwable {
    public IllegalSharePlatformException(Platform platform) {
        super(String.format("Illegal sharePlatform %s", platform));
    }
}
