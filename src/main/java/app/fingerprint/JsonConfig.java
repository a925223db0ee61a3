/*
 * Holds one shared Gson instance built with default GsonBuilder settings.
 */
package app.fingerprint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class JsonConfig {
    public static final Gson gson = new GsonBuilder().create();
}
