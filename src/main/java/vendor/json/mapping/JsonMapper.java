package vendor.json.mapping;

import com.google.gson.Gson;

/**
 * Maps JSON text onto a model class; null or empty text gives null.
 */
public class JsonMapper {
    private final Gson gson = new Gson();

    public <T> T toObject(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
