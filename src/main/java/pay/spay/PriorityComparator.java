/*
 * Orders PrioritizedItem objects by descending priority because the arguments are swapped;
 * priorities 1, 3, 2 sort to 3, 2, 1.
 */
package pay.spay;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PriorityComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((PrioritizedItem) obj2).priority, ((PrioritizedItem) obj).priority);
    }
}
