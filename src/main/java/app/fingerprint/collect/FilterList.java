package app.fingerprint.collect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A filtering list that has a set of list rules that indicate what values should be allowed and
 * denied.
 */
class FilterList {
    private static final String RULES = "";

    private final List<String> allowList = new ArrayList<>();
    private final List<String> denyList = new ArrayList<>();

    /**
     * Rules are separated by ';' and trimmed. A leading '!' marks a deny rule. Rules are
     * lowercased with the English locale so matching does not depend on the device locale.
     */
    FilterList() {
        if (!RULES.isEmpty()) {
            String[] rules = RULES.split(";");
            for (String rule : rules) {
                rule = rule.trim();
                if (rule.charAt(0) == '!')
                    denyList.add(rule.substring(1).toLowerCase(Locale.ENGLISH));
                else
                    allowList.add(rule.toLowerCase(Locale.ENGLISH));
            }
        }
    }
}
