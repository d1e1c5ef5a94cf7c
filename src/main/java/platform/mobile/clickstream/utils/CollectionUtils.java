/*
 * Static null-tolerant helpers for copying lists, mapping lists and maps, checking emptiness and
 * finding an iterable's last element. Copies and transforms always build new containers.
 */
package platform.mobile.clickstream.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

    private CollectionUtils() {
        // Throwing blocks instantiation, even through reflection.
        throw new UnsupportedOperationException();
    }

    /**
     * Returns a shallow ArrayList copy, or null for null input, whereas wrapListSafe gives an
     * empty list.
     */
    public static <T> List<T> wrapList(List<T> collection) {
        return collection != null ? new ArrayList<>(collection) : null;
    }

    public static <T> List<T> wrapListSafe(List<T> collection) {
        List<T> result = new ArrayList<>();
        if (collection != null) {
            result.addAll(collection);
        }

        return result;
    }

    /**
     * from must not be null. Results keep input order, one per element.
     */
    public static <F, T> List<T> transform(List<F> from, TransformFunction<F, T> function) {
        List<T> to = new ArrayList<>();
        for (F obj : from) {
            to.add(function.apply(obj));
        }

        return to;
    }

    /**
     * A LinkedHashMap keeps the source's iteration order. from must not be null.
     */
    public static <K, V1, V2> Map<K, V2> transform(Map<K, V1> from, TransformFunction<V1, V2> function) {
        Map<K, V2> to = new LinkedHashMap<>();
        for (Map.Entry<K, V1> entry : from.entrySet()) {
            to.put(entry.getKey(), function.apply(entry.getValue()));
        }

        return to;
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isEmpty(Map<K, V> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    public static <K, V> boolean isNotEmpty(Map<K, V> collection) {
        return !isEmpty(collection);
    }

    /**
     * Walks the whole iterable. Returns null for null or empty input, and also when the last
     * element itself is null.
     */
    public static <T> T lastOrNull(final Iterable<? extends T> iterable) {
        if (iterable == null) {
            return null;
        }

        T last = null;
        for (T element : iterable) {
            last = element;
        }

        return last;
    }

    public interface TransformFunction<F, T> {
        T apply(F value);
    }
}
