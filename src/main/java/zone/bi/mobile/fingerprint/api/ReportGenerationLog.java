package zone.bi.mobile.fingerprint.api;

import java.util.Collection;

/** What happened while a report was built; a Critical or Fatal event makes the report invalid. */
public interface ReportGenerationLog {
    Collection<Event> getEvents();

    boolean isReportValid();

    enum Priority {
        Info,
        Warning,
        Error,
        Critical,
        Fatal
    }

    interface Event {
        long getTime();

        Priority getPriority();

        String getMessage();

        int getCode();
    }
}
