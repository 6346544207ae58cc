package unnamed;

import java.util.logging.Level;

public interface Logger2
{
    void log(Level level, String str);


    void logWithThrowable(final Level level, final String str, final Throwable t);

   /**
    * Writes both plain messages and stack traces to standard output.
    */
   final class ConsoleLogger implements Logger2 {
        @Override
        public final void log(Level level, String message) {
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
