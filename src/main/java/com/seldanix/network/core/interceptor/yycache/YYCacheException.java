/*
 * IOException subtype, built with or without a message, that adds nothing beyond its distinct
 * type.
 */
package com.seldanix.network.core.interceptor.yycache;

import java.io.IOException;

public class YYCacheException extends IOException {
    public YYCacheException() {
    }

    public YYCacheException(String message) {
        super(message);
    }
}
