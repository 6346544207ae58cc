/*
 * Each instance serves one of several roles, chosen by how it was built and by what target holds.
 * For the Level-based logging methods target is the log tag, doExecute needs TelemetryData, a kind
 * 2 instance gathers AND-joined conditions in a StringBuilder, and buildMap needs a ConfigReader.
 * Every method casts target to the type it needs, so calling a method meant for another role
 * throws ClassCastException. The one-argument constructor leaves target null for kind 2, ready for
 * appendCondition, and gives every other kind an empty HashMap.
 */
package unnamed;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.gms.common.internal.TelemetryData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public final class MultiModeLogger implements RemoteTask, Logger2
{
    public Object target;
    public final int kind;

    @Override
    public void log(Level level, String message) {
        // Level.OFF suppresses the message entirely; every other level is mapped through
        // toAndroidPriority.
        if (level == Level.OFF) {
            return;
        }
        int priority = toAndroidPriority(level);
        Log.println(priority, (String) target, message);
    }

    // Sends the telemetry data to the remote service as a one-way call.
    @Override
    public void doExecute(ServiceApi.Client client, TaskSource taskSource) {
        try {
            Parcelable telemetryData = (TelemetryData) target;
            RemoteClient remoteClient = (TelemetryClient) client;
            ServiceApi api = TelemetryApi.API;
            RemoteInterfaceBase proxy = (ClientTelemetryProxy) remoteClient.getService();

            // The parcel is written as the interface token, then a presence flag, 0 for null or 1
            // followed by the parcelable's own fields.
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(proxy.descriptor);
            int marker = ParcelUtils.marker;
            if (telemetryData == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                telemetryData.writeToParcel(obtain, 0);
            }
            try {
                // Transaction code 1 is sent with flag 1, which is IBinder.FLAG_ONEWAY, so there
                // is no reply parcel and the call does not wait for the remote side.
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                // Recycling in finally returns the pooled parcel even when transact throws.
                obtain.recycle();
            }
            // The task gets its null result only after transact has returned.
            taskSource.task.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, reaches the caller unchanged, and the task is not
            // completed here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void logWithThrowable(Level level, String message, Throwable exception) {
        if (level == Level.OFF) {
            return;
        }
        int priority = toAndroidPriority(level);
        // The stack trace follows the message after a newline, so both are written as one log
        // entry.
        Log.println(priority, (String) target, message + '\n' + Log.getStackTraceString(exception));
    }

    public MultiModeLogger(int kind) {
        this.kind = kind;
        switch(kind) {
            case 2:
                break;
            default:
                target = new HashMap();
                break;
        }
    }

    public MultiModeLogger(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void appendCondition(String condition) {
        // The first condition starts the builder, and each later one is joined with " AND ". For
        // example, "a" and then "b" give "a AND b".
        if (target == null) {
            target = new StringBuilder(condition);
            return;
        }
        ((StringBuilder) target).append(" " + "AND" + " " + condition);
    }

    public Object buildMap() {
        // Column 0 of each row becomes the key and column 1 the value. A null cursor or zero rows
        // returns an immutable empty map.
        ConfigReader reader = (ConfigReader) target;
        Cursor query = reader.resolver.query(reader.uri, ConfigReader.PROJECTION, null, null, null);
        Object map;
        if (query == null) {
            map = Collections.emptyMap();
        } else {
            try {
                int count = query.getCount();
                if (count != 0) {
                    Map values;
                    // More than 256 rows uses a HashMap sized to the row count with load factor
                    // 1.0, so filling it never triggers a resize. Smaller results go into a
                    // HeaderMap.
                    if (count > 256) {
                        values = new HashMap(count, 1.0f);
                    } else {
                        values = new HeaderMap(count);
                    }
                    while (query.moveToNext()) {
                        values.put(query.getString(0), query.getString(1));
                    }
                    return values;
                } else {
                    return Collections.emptyMap();
                }
            } finally {
                // The cursor is closed in finally, even when reading a row throws.
                query.close();
            }
        }

        return map;
    }

    public static int toAndroidPriority(final Level level) {
        // Maps java.util.logging levels to android.util.Log priorities: below FINE gives VERBOSE
        // 2, below INFO gives DEBUG 3, below WARNING gives INFO 4, below SEVERE gives WARN 5, and
        // the rest gives ERROR 6. Example: CONFIG (700) lies between FINE (500) and INFO (800), so
        // it maps to 3.
        final int value = level.intValue();
        if (value < Level.INFO.intValue()) {
            if (value < Level.FINE.intValue()) {
                return 2;
            }
            return 3;
        } else {
            if (value < Level.WARNING.intValue()) {
                return 4;
            }
            if (value < Level.SEVERE.intValue()) {
                return 5;
            }
            return 6;
        }
    }

    @Override
    public String toString() {
        // A kind 2 instance renders its joined conditions, so appendCondition must have run first.
        // Other kinds use Object's default string.
        switch (this.kind) {
            case 2:
                return ((StringBuilder) target).toString();
        }
        return super.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown as it is without a
        // throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
