/*
 * Holds values under string keys until they are read once. put stores or replaces a value, and
 * each consume method removes the key before checking its type, so a second read returns false or
 * null.
 */
package co.solterio.data;

import java.util.HashMap;
import java.util.Map;

public class OneShotDataProcessor {

    private static OneShotDataProcessor instance;

    private final Map<String, Object> store = new HashMap<>();

    public static OneShotDataProcessor getInstance() {
        if (instance == null) {
            instance = new OneShotDataProcessor();
        }
        return instance;
    }

    public boolean consumeBoolean(String key) {
        // A value of the wrong type is still removed from the store.
        Object object = store.remove(key);
        return object != null && object instanceof Boolean && (boolean) object;
    }

    public String consumeString(String key) {
        Object object = store.remove(key);
        return object != null && object instanceof String ? (String) object : null;
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }
}
