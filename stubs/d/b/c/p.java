// Stand-in for Gson under its short name d.b.c.p: hands on to Gson.
package d.b.c;

import com.google.gson.Gson;

public class p {
    private final Gson gson = new Gson();

    /** Reads JSON. */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /** Writes JSON. */
    public String a(Object value) {
        return gson.toJson(value);
    }
}
