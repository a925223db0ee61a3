/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package app.localization;

public interface CaptureMarker {
}
