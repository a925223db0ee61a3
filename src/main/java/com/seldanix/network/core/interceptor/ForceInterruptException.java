/*
 * IOException subtype with no message or cause; it differs from a plain IOException only by its
 * type.
 */
package com.seldanix.network.core.interceptor;

import java.io.IOException;

public class ForceInterruptException extends IOException {
    public ForceInterruptException() {
        super();
    }
}
