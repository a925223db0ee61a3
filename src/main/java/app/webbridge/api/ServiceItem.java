package app.webbridge.api;

import org.json.JSONObject;

/** A handler of one JS event. */
public interface ServiceItem {
    void dispatch(JSONObject payload, DeviceIdHasher callback);
}
