package app.webbridge.api;

import org.json.JSONObject;

/** The answer channel of one JS event: onResult sends the result back to the page's callback. */
public interface DeviceIdHasher {
    void onResult(JSONObject result);
}
