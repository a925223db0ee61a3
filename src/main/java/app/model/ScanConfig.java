/*
 * Mutable scan options, defaulting to enabled, no debug, zero retries, flash off.
 */
package app.model;

public final class ScanConfig {

    public boolean enabled = true;

    public boolean debug = false;

    public int retryCount = 0;

    public boolean flashOn = false;

    public ScanConfig() {

    }
}
