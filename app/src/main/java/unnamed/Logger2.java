/*
 * Defines a two-method logging contract keyed by java.util.logging levels, plus Channel constants
 * that each write to the Android log under the tag "FA" at a fixed priority. ConsoleLogger
 * implements the contract by printing a bracketed level and the message to standard output.
 */
package unnamed;

import java.util.logging.Level;

public interface Logger2
{
    void log(Level level, String str);


    void logWithThrowable(final Level level, final String str, final Throwable t);

    // The measurement service's log channels.
    Channel error = new Channel(android.util.Log.ERROR);
    Channel warn = new Channel(android.util.Log.WARN);
    /**
     * This is an alias of warn, so both name one Channel instance.
     */
    Channel warning = warn;
    Channel verbose = new Channel(android.util.Log.VERBOSE);

    final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            android.util.Log.println(priority, "FA", message);
        }

        /**
         * The value follows a colon and space, so "count" and 3 print "count: 3".
         */
        public void log(String message, Object value) {
            android.util.Log.println(priority, "FA", message + ": " + value);
        }

        public void logWithValue(String message, Object value) {
            log(message, value);
        }
    }

   /**
    * Writes both plain messages and stack traces to standard output.
    */
   final class ConsoleLogger implements Logger2 {
        @Override
        public final void log(Level level, String message) {
            // Level.INFO and "ready" print "[INFO] ready".
            System.out.println("[" + level + "] " + message);
        }

        @Override
        public final void logWithThrowable(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            // The throwable must be non-null, or this line throws a NullPointerException.
            throwable.printStackTrace(System.out);
        }
    }

}
