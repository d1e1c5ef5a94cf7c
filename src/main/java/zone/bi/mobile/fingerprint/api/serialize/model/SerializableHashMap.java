package zone.bi.mobile.fingerprint.api.serialize.model;

import java.io.Serializable;
import java.util.HashMap;

/** A report object: values by key. */
public class SerializableHashMap extends HashMap<String, Serializable> {
}
