/*
 * Immutable pair of ints whose constructor rejects out-of-range values, passing the flags on to
 * the base class.
 */
package unnamed;

import com.google.zxing.FormatException;

/**
 * An int pair whose two values are bounded by 0 and 10.
 */
public final class BoundedIntPair extends ValueBase {
    public final int primary;
    public final int secondary;

    public BoundedIntPair(int flags, int primary, int secondary) throws FormatException {
        super(flags);
        // Either value outside 0 to 10 inclusive, such as -1 or 11, rejects the whole pair with
        // zxing's shared FormatException before any field is set.
        if(primary < 0 || primary > 10 || secondary < 0 || secondary > 10) {
            throw FormatException.getFormatInstance();
        }

        this.primary = primary;
        this.secondary = secondary;
    }
}
