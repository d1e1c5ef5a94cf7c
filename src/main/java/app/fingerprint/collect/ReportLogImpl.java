/*
 * Collects timestamped report-generation events in a bounded queue, dropping the oldest once it
 * fills, and judges the report valid only while no Critical or Fatal event is present. Events are
 * immutable value objects compared on all four fields.
 */
package app.fingerprint.collect;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import zone.bi.mobile.fingerprint.api.ReportGenerationLog;

public final class ReportLogImpl implements ReportLog {

    /**
     * Capacity 512 is above the 496 trim threshold in addEvent, so add keeps room to spare.
     */
    private final LinkedBlockingQueue<ReportGenerationLog.Event> events = new LinkedBlockingQueue<>(512);

    @Override
    public void log(ReportGenerationLog.Priority priority, String message, int code) {
        addEvent(new LogEvent(System.currentTimeMillis(), priority, message, code));
    }

    @Override
    public void clear() {
        events.clear();
    }

    @Override
    public Collection<ReportGenerationLog.Event> getEvents() {
        // Returns the live queue, not a copy, so callers see later additions and clears.
        return events;
    }

    @Override
    public boolean isReportValid() {
        // A clear() therefore makes the report valid again.
        for (ReportGenerationLog.Event event : events) {
            final ReportGenerationLog.Priority priority = event.getPriority();
            if (priority == ReportGenerationLog.Priority.Critical || priority == ReportGenerationLog.Priority.Fatal) {
                return false;
            }
        }
        return true;
    }

    private void addEvent(ReportGenerationLog.Event event) {
        // Drops the oldest event first: at 496 entries one is removed and one added, so the size
        // stays at 496.
        if (events.size() >= 496) {
            events.remove();
        }
        events.add(event);
    }

    @Override
    public String toString() {
        return "Events: " + events;
    }

    private static final class LogEvent implements ReportGenerationLog.Event {
        private final long time;
        private final ReportGenerationLog.Priority priority;
        private final String message;
        private final int code;

        LogEvent(long time, ReportGenerationLog.Priority priority, String message, int code) {
            this.time = time;
            this.priority = priority;
            this.message = message;
            this.code = code;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            LogEvent logEvent = (LogEvent) o;
            return time == logEvent.time &&
                    code == logEvent.code &&
                    priority == logEvent.priority &&
                    message.equals(logEvent.message);
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public ReportGenerationLog.Priority getPriority() {
            return priority;
        }

        @Override
        public long getTime() {
            return time;
        }

        /**
         * Hashes the same fields that equals compares, keeping the two consistent.
         */
        @Override
        public int hashCode() {
            return Objects.hash(time, priority, message, code);
        }

        @Override
        public String toString() {
            return "Event{" +
                    "time=" + time +
                    ", priority=" + priority +
                    ", message='" + message + '\'' +
                    ", code=" + code +
                    '}';
        }
    }

}
