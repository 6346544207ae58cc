/*
 * Keeps monthly and daily totals of client and server data use in shared preferences. Each
 * updateUsage call turns the native client's cumulative counters into deltas against the previous
 * call and adds them to the stored totals.
 */
package unnamed;

import android.content.SharedPreferences;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DataUsageTracker {
    public static DataUsageTracker instance;
    public long currentClientUsage = 0;
    public long serverUsageDelta = 0;
    public long monthlyServerUsage = 0;
    public long monthlyClientUsage = 0;
    public long lastClientUsage = 0;
    public long lastServerUsage = 0;

    /**
     * Created on the first call and reused after that; the deltas in updateUsage depend on this
     * one object keeping lastClientUsage and lastServerUsage between calls.
     */
    public static DataUsageTracker getInstance() {
        if (instance == null) {
            instance = new DataUsageTracker();
        }
        return instance;
    }

    /**
     * Bounds are inclusive, and either may be null for no limit; a string that does not parse as
     * yyyy-MM-dd gives false.
     */
    public static boolean isDateInRange(String date, Date min, Date max) {
        Date parsedDate;
        boolean inRange = true;
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            parsedDate = format.parse(date);
            if (min != null) {
                inRange = !parsedDate.before(min);
            }
            if (max != null) {
                return inRange && !parsedDate.after(max);
            }
        } catch (ParseException e) {
            inRange = false;
        }
        return inRange;
    }

    public final void updateUsage() {
        SharedPreferences sharedPref = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);

        // Migrate the old int counters to the long keys
        if (sharedPref.getLong("log_data_client_used_this_month_long", -1) == -1) {
            // Runs when the long month key is missing, and copies only positive int counters. If
            // the client counter is zero the long key stays absent, so this branch runs again next
            // time. apply updates the in-memory values at once, so the reads below see the copies.
            SharedPreferences.Editor editor = sharedPref.edit();
            int i = sharedPref.getInt("log_data_client_used_this_month", 0);
            int j = sharedPref.getInt("log_data_server_used_this_month", 0);
            if (i > 0) {
                editor.putLong("log_data_client_used_this_month_long", (long) i);
            }
            if (j > 0) {
                editor.putLong("log_data_server_used_this_month_long", (long) j);
            }
            editor.apply();
        }
        this.currentClientUsage = BrowserClient.sInstance == null ? 0 : BrowserClient.sInstance.gcdu();
        long currentServerUsage = BrowserClient.sInstance == null ? 0 : BrowserClient.sInstance.gsdu();
        // A counter of 0, which is also what a missing native client gives, yields a delta of 0.
        // Example: last seen 100, counter now 250, delta 150.
        long clientUsageDelta = this.currentClientUsage > 0 ? this.currentClientUsage - this.lastClientUsage : 0;
        long serverUsageDelta = currentServerUsage > 0 ? currentServerUsage - this.lastServerUsage : 0;
        SharedPreferences sp = LemonUtilities.appContext.getSharedPreferences("DataUsageLogger", 0);
        int lastMonth = sp.getInt("log_month", -1);
        String lastDate = sp.getString("log_date", "");
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        long totalClientUsage;
        long totalServerUsage;
        // When the stored Calendar.MONTH index differs from the current one, the month totals
        // restart from this call's delta. Otherwise the delta is added, so a stored 1000 plus 150
        // gives 1150.
        if (lastMonth != month) {
            totalClientUsage = clientUsageDelta;
            totalServerUsage = serverUsageDelta;
        } else {
            long lastTotalClient = sp.getLong("log_data_client_used_this_month_long", 0);
            long lastTotalServer = sp.getLong("log_data_server_used_this_month_long", 0);
            totalClientUsage = lastTotalClient + clientUsageDelta;
            totalServerUsage = lastTotalServer + serverUsageDelta;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = cal.getTime();
        String today = dateFormat.format(date);
        // Day totals use keys suffixed with today's yyyy-MM-dd string. On a new day only the
        // deltas are stored, and earlier day keys are left in place.
        if (lastDate.equalsIgnoreCase(today)) {
            long lastDailyClient = sp.getLong("log_data_client_used_date_" + today, 0);
            long lastDailyServer = sp.getLong("log_data_server_used_date_" + today, 0);
            clientUsageDelta += lastDailyClient;
            serverUsageDelta += lastDailyServer;
        }
        lastClientUsage = currentClientUsage;
        lastServerUsage = currentServerUsage;
        // Holds the month server total minus the month client total, so server 900 and client 1150
        // give -250.
        this.serverUsageDelta = totalServerUsage - totalClientUsage;
        monthlyServerUsage = totalServerUsage;
        monthlyClientUsage = totalClientUsage;
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt("log_month", month);
        spe.putLong("log_data_client_used_this_month_long", totalClientUsage);
        spe.putLong("log_data_server_used_this_month_long", totalServerUsage);
        spe.putString("log_date", today);
        spe.putLong("log_data_client_used_date_" + today, clientUsageDelta);
        spe.putLong("log_data_server_used_date_" + today, serverUsageDelta);
        spe.apply();
    }
}
