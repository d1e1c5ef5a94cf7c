/*
 * Reports debugging signals as a bit mask: the app's debuggable flag, an attached debugger, and a
 * positive number read from a keyed line in a file. Each check runs on every extraction and sets
 * its own bit regardless of the others.
 */
package app.fingerprint.collect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import zone.bi.mobile.fingerprint.api.ParameterType;

final class DebuggerParameter extends MetricProvider<Integer> {

    private static final String filePath = UserInfoTextPhoneUpdate.decode(new byte[]{});
    private static final String lineKey = UserInfoTextPhoneUpdate.decode(new byte[]{});

    private final Context context;

    DebuggerParameter(Context context) {
        super(ParameterType.Debugger);
        this.context = context;
    }

    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    // Looks up the line starting with the key and checks whether its numeric value is positive.
    private boolean hasPositiveFileValue() {
        boolean result = false;
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(new FileInputStream(filePath)), 1024)) {
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.length() > lineKey.length() &&
                        line.substring(0, lineKey.length()).equalsIgnoreCase(lineKey)) {
                    // The value starts one character past the key, skipping a separator;
                    // Integer.decode also accepts "0x" hex and leading-zero octal forms, and only
                    // the first matching line is used.
                    final int value = Integer.decode(line.substring(lineKey.length() + 1).trim());
                    result = value > 0;
                    break;
                }
            }
        } catch (IOException | NumberFormatException ignore) {
            // ignore
        }
        return result;
    }

    private static boolean isDebuggableApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected Integer extractValue() {
        // Bits are 1 for a debuggable app, 2 for an attached debugger and 4 for a positive file
        // value; a debuggable build with a debugger attached but no positive file value yields 1 |
        // 2 = 3.
        int result = 0;
        if (isDebuggableApp(context)) {
            result |= 1;
        }
        if (isDebuggerAttached()) {
            result |= 2;
        }
        if (hasPositiveFileValue()) {
            result |= 4;
        }
        return result;
    }

}
