/*
 * Subclassing TypeToken fixes JsonObject as the type argument that loadInitialUrl hands to
 * JsonUtil for parsing POST data.
 */
package app.payment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

public class ParamsTypeToken extends TypeToken<JsonObject> {
    public ParamsTypeToken(JockeyWebActivity activity){
    }
}
