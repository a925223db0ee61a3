/*
 * Empty class, so Gson serializes an instance to an empty JSON object.
 */
package app.document;

public class CaptureConfig {
}
