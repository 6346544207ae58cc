/*
 * Holds the rejected value with what is needed to report it: getValue builds the message and acts
 * by verificationMode, and filter leaves the failure in place.
 */
package unnamed;

import android.util.Log;

/**
 * A value that failed a requirement. Mode 0 throws when it is read, mode 1 logs and gives null,
 * any other mode gives null quietly.
 */
public final class FailedValue<T> extends Lazy<T> {
    public final T value;
    public final String tag;
    public final String message;
    public final Logger logger;
    public final int verificationMode;

    public FailedValue(T value, String tag, String message, Logger logger, int verificationMode) {
        this.value = value;
        this.tag = tag;
        this.message = message;
        this.logger = logger;
        this.verificationMode = verificationMode;
    }

    @Override
    public Lazy<T> filter(String message, Validator<? super T, Boolean> validator) {
        // Further checks are skipped, so the first failure is the one kept.
        return this;
    }

    @Override
    public T getValue() {
        // For example, message "must be positive" and value -1 give "must be positive value: -1".
        String text = message + " value: " + value;
        if (verificationMode == 0) {
            throw new IllegalStateException(text);
        }
        if (verificationMode == 1) {
            if (logger != null) {
                logger.debug(tag, text);
            } else {
                // With no logger set, the text goes to the Android debug log under tag.
                Log.d(tag, text);
            }
        }
        return null;
    }
}
