/*
 * Wraps one page message for an annotated native method: the payload to read and the callback the
 * method answers through.
 */
package app.webbridge;

import org.json.JSONObject;

import app.webbridge.api.DeviceIdHasher;

/**
 * 处理前端发送给客户端的消息请求
 */
public class Request {
    public JSONObject payload;
    public DeviceIdHasher callback;

    public Request(JSONObject payload, DeviceIdHasher callback) {
        // A null payload becomes an empty object, so handlers can read fields without null checks.
        if(payload == null) {
            payload = new JSONObject();
        }
        this.payload = payload;
        this.callback = callback;
    }

    public void respond(JSONObject arguments) {
        if(this.callback != null) {
            this.callback.onResult(arguments);
        }
    }
}
