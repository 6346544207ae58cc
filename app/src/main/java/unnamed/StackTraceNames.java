/*
 * On class load, sets DEFAULT_FLAGS to 0 and works out two class names, using each class's
 * canonical name when it can be read and a fixed Kotlin coroutine class name otherwise.
 */
package unnamed;

public final class StackTraceNames {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        // Fall back to the fixed class names when the canonical name cannot be read
        Object canonicalName;
        try {
            canonicalName = BaseContinuation.class.getCanonicalName();
        } catch (Throwable e) {
            // The Throwable is wrapped by ResultFactory.failure instead of escaping the static
            // initializer, which would make the class fail to load.
            canonicalName = ResultFactory.failure(e);
        }
        String baseContinuationImplName = (String) (ResultFactory.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object anchorName;
        try {
            anchorName = StackTraceNames.class.getCanonicalName();
        } catch (Throwable e) {
            anchorName = ResultFactory.failure(e);
        }
        String stackTraceRecoveryAnchor = (String) (ResultFactory.exceptionOrNull(anchorName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : anchorName);
    }
}
