/*
 * Gson-based JSON helpers for parsing, printing, canonical ordering and hashing. sort first
 * rebuilds objects with their keys in case-insensitive order, then rebuilds arrays ordered by each
 * element's JSON text with duplicate elements dropped, so equal content prints as equal text. The
 * hash helpers print an object through org.json and back through Gson, strip the spaces, and pass
 * the text with a secret to Hasher. injectHash stores the result under the LocationHash key.
 */
package zone.bi.mobile.fingerprint.api.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zone.bi.mobile.fingerprint.api.ParameterType;

public final class JsonTool {
    public static final String SALT = "TestKey";

    private JsonTool() {
    }

    /**
     * Recurses through arrays so that objects nested at any depth get sorted keys. Array order is
     * kept here, and primitives and null are returned unchanged.
     */
    private static JsonElement sortKeysDeep(JsonElement el) {
        if (el instanceof JsonObject) return sortObjectKeys((JsonObject) el);
        if (el instanceof JsonArray) {
            final JsonArray sortedArr = new JsonArray();
            for (JsonElement e : (JsonArray) el) {
                JsonElement sorted = sortKeysDeep(e);
                sortedArr.add(sorted);
            }
            return sortedArr;
        }
        return el;
    }

    public static JsonElement fromStr(String jsonStr) {
        return newGson().fromJson(jsonStr, JsonObject.class);
    }

    public static String getHash(JsonObject jo, String secret) throws JSONException {
        // Every space character is removed from the printed text before hashing, including spaces
        // inside string values.
        String hash = Hasher.hash(jsonString(jo).replace(" ", ""), secret);
        return hash;
    }

    public static String injectHash(JsonObject jsonObject, String secret) throws JSONException {
        String hashKey = ParameterType.LocationHash.name();
        // The old hash is removed first so that it is not part of the hashed text. The object is
        // modified in place and ends up holding the new hash.
        jsonObject.remove(hashKey);
        String hash = getHash(jsonObject, secret);
        jsonObject.addProperty(hashKey, hash);
        return hash;
    }

    public static String jsonString(JSONObject json) {
        // Round-trips the org.json output through Gson, so the text follows Gson's printing rules
        // without HTML escaping.
        return toStr(fromStr(json.toString()));
    }

    public static JsonElement sort(JsonElement el) {
        // Key sorting has to come first, because canonicalizeArrays orders arrays by element text,
        // and that text depends on the keys already being in sorted order.
        return canonicalizeArrays(sortKeysDeep(el));
    }

    public static String toStr(Object o) {
        return newGson().toJson(o);
    }

    private static Gson newGson() {
        // LONG_OR_DOUBLE reads untyped numbers as Long when they fit and as Double otherwise. HTML
        // escaping is off, so characters such as < and = print literally.
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    }

    public static String jsonString(JsonElement el) throws JSONException {
        // Goes through org.json and back, so the output matches the JSONObject overload.
        return jsonString(new JSONObject(toStr(el)));
    }

    public static JsonObject sort(String jsonStr) {
        return sort(fromStr(jsonStr)).getAsJsonObject();
    }

    private static JsonElement canonicalizeArrays(JsonElement el) {
        if (el instanceof JsonArray) {
            return sortArrayCanonically((JsonArray) el);
        } else if (el instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) el;
            final JsonObject result = new JsonObject();
            // Keys are copied in their current order, so the order set by sortKeysDeep is kept
            // while nested values are canonicalized.
            final ArrayList<String> keys = new ArrayList<>(jsonObject.keySet());
            for (String key : keys) {
                final JsonElement canonicalized = canonicalizeArrays(jsonObject.get(key));
                result.add(key, canonicalized);
            }
            return result;
        } else {
            return el;
        }
    }

    private static JsonObject sortObjectKeys(JsonObject o) {
        ArrayList<String> keysList = new ArrayList<>(o.keySet());
        // Comparison ignores case. Keys that differ only in case, such as "a" and "A", keep their
        // original relative order because List.sort is stable.
        keysList.sort(String::compareToIgnoreCase);
        JsonObject sortedObj = new JsonObject();
        for (String key : keysList) {
            sortedObj.add(key, sortKeysDeep(o.get(key)));
        }
        return sortedObj;
    }

    // Orders elements by their JSON text; identical elements collapse into one.
    private static JsonArray sortArrayCanonically(final JsonArray jsonArray) {
        final Map<String, JsonElement> canonicalElements = new HashMap<>();
        for (JsonElement arrayElement : jsonArray) {
            final JsonElement canonicalElement = canonicalizeArrays(arrayElement);
            // Elements are keyed by their JSON text, so a later identical element overwrites an
            // earlier one. For [3,1,3], only the texts "3" and "1" remain.
            canonicalElements.put(new Gson().toJson(canonicalElement), canonicalElement);
        }
        final LinkedList<String> keys = new LinkedList<>(canonicalElements.keySet());
        // Plain string order, so the text "10" sorts before "9", and [3,1,3] becomes [1,3].
        keys.sort(String::compareTo);
        final JsonArray sortedArray = new JsonArray();
        for (String key : keys) {
            final JsonElement value = canonicalElements.get(key);
            sortedArray.add(value);
        }
        return sortedArray;
    }
}
