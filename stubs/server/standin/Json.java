package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (stubs/server, test code only): JSON reading and writing through Moshi's
 * plain-object adapter. Objects are LinkedHashMaps, arrays ArrayLists; whole numbers come back as Long.
 */
final class Json {
    private static final JsonAdapter<Object> ADAPTER =
            new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private Json() {}

    static Object parse(String text) {
        if (text == null || text.isBlank()) return null;
        try {
            return normalize(ADAPTER.lenient().fromJson(text));
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("malformed JSON: " + e.getMessage());
        }
    }

    static String write(Object value) {
        return ADAPTER.toJson(value);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> array(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    /** A deep copy with whole doubles turned into longs and maps kept in insertion order. */
    @SuppressWarnings("unchecked")
    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> out.put(k, normalize(v)));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object v : (List<Object>) value) out.add(normalize(v));
            return out;
        }
        if (value instanceof Double d && d == Math.rint(d) && !d.isInfinite() && Math.abs(d) < 1e15) {
            return d.longValue();
        }
        return value;
    }

    /** The first non-blank string under any of the keys (request bodies name fields in several ways). */
    static String str(Map<String, Object> body, String... keys) {
        for (String key : keys) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null && !e.getValue().toString().isBlank()) {
                    Object v = e.getValue();
                    return v instanceof Double d && d == Math.rint(d) ? String.valueOf(d.longValue()) : v.toString();
                }
            }
        }
        return null;
    }

    static Object get(Map<String, Object> body, String... keys) {
        for (String key : keys) {
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null) return e.getValue();
            }
        }
        return null;
    }
}
