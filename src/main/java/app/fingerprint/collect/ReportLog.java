package app.fingerprint.collect;

import zone.bi.mobile.fingerprint.api.ReportGenerationLog;

/** The log a report is built with. */
interface ReportLog extends ReportGenerationLog {
    void log(ReportGenerationLog.Priority priority, String message, int code);

    void clear();
}
