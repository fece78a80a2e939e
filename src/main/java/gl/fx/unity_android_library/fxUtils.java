/*
 * Turns one JSON object's top-level keys into a HashMap of strings, read through getString.
 * Iteration order of the result is the HashMap's, not the text's, and "{}" gives an empty map.
 */
package gl.fx.unity_android_library;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class fxUtils {
    /**
     * A flat JSON object to a map of its keys and string values. Text that is not a JSON object
     * throws JSONException.
     */
    public static HashMap<String, String> jsonToMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A key seen again would overwrite its entry, but JSONObject has already merged keys,
            // so each appears once.
            map.put(key, object.getString(key));
        }
        return map;
    }
}
