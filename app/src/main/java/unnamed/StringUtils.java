/*
 * Extends EngineConfig and adds null-tolerant checks: isEmpty is true for null or zero length, and
 * isBlank also for whitespace only.
 */
package unnamed;

import com.fenvoro.lemonade.EngineConfig;

/**
 * The app's engine configuration, plus string checks.
 */
public class StringUtils extends EngineConfig {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
