package app.fingerprint.collect;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /** The elements as an unmodifiable set, in their order. */
    static <T> Set<T> setOf(T[] elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }
}
