/*
 * Wraps a required non-null value; filter returns this same instance when the validator accepts
 * the value. Otherwise it returns a FailedValue carrying the value, tag, message, logger and
 * verification mode.
 */
package unnamed;

public final class VerifiableValue<T> extends Lazy<T> {

    public final String tag;
    public final int verificationMode;
    public final Logger logger;
    public final T value;

    public VerifiableValue(T value, int verificationMode, Logger logger) {
        Objects2.requireNonNull("value", value);
        AppUtils.checkNotNull("verificationMode", verificationMode);
        this.value = value;
        this.verificationMode = verificationMode;
        tag = "oi0";
        this.logger = logger;
    }

    @Override
    public final Lazy<T> filter(String message, Validator<? super T, Boolean> validator) {
        if (validator.apply(value)) {
            return this;
        } else {
            return new FailedValue<>(value, tag, message, logger, verificationMode);
        }
    }

    @Override
    public final T getValue() {
        return value;
    }
}
