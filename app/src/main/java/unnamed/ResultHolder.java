/*
 * AutoValue value type bundling a code, a value and an EventPriority status.
 */
package unnamed;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ResultHolder<T> {
    public abstract Integer code();
    public abstract T value();
    public abstract EventPriority status();
}
