/* Stand-in for the maker SDK's JSON object: an org.json.JSONObject with two shortcuts. */
package kit.core.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectWrapper extends JSONObject {
    public JsonObjectWrapper() {
    }

    public JsonObjectWrapper(String json) throws JSONException {
        super(json);
    }

    /** The object under name, or null when there is none. */
    public JsonObjectWrapper optObject(String name) {
        JSONObject object = optJSONObject(name);
        try {
            return object == null ? null : new JsonObjectWrapper(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public JsonObjectWrapper putInt(String name, int value) throws JSONException {
        put(name, value);
        return this;
    }
}
