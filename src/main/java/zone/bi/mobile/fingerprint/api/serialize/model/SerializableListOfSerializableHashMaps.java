package zone.bi.mobile.fingerprint.api.serialize.model;

import java.util.ArrayList;

/** A report array of objects. */
public class SerializableListOfSerializableHashMaps extends ArrayList<SerializableHashMap> {
    public SerializableListOfSerializableHashMaps(int initialCapacity) {
        super(initialCapacity);
    }
}
