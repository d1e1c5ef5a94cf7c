package zone.bi.mobile.fingerprint.api.externalsource;

import java.io.Serializable;

/** A parameter the host app supplies; a null value is left out of the report. */
public interface ExternalParameter<T extends Serializable> {
    String getParameterName();

    T fetchValue();
}
