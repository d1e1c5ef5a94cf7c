/*
 * Keeps parameter values in a synchronized map for the life of the object, with nothing persisted.
 */
package app.fingerprint.collect;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zone.bi.mobile.fingerprint.api.ParameterType;

class MemoryParameterStore extends ParameterStore {

    private final Map<ParameterType, ParameterValue> values =
            Collections.synchronizedMap(new HashMap<>());

    @Override
    protected <T extends Serializable> void setValue(ParameterType type, ParameterValue<T> value) {
        // Passing null deletes the entry, so getValue then returns null for that type.
        if (value == null) {
            values.remove(type);
        } else {
            values.put(type, value);
        }
    }

    @Override
    protected <T extends Serializable> ParameterValue<T> getValue(ParameterType type) {
        //noinspection unchecked
        return values.get(type);
    }

}
