package app.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Turns PrefsCache's map into the JSON kept in its file, and back.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(HashMap<String, Object> data) {
        return gson.toJson(data);
    }

    public HashMap<String, Object> fromJson(String json) {
        return gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
    }
}
