package platform.mobile.clickstream.toggle;

import java.util.List;

/** Where the classes of the last crash are kept for the blink toggles of the next launch. */
public interface ClkstrTogglePrefs {
    List<String> getCrashedClass();

    void setCrashedClass(List<String> classesNames);

    void clearPrefs();
}
