/*
 * Stops a process only if it has not already exited, swallowing any failure from destroy; a null
 * process is ignored.
 */
package app.fingerprint.collect;

final class ProcessUtils {

    static void destroyProcess(Process process) {
        if (process != null) {
            try {
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }
    }

}
