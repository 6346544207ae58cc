/*
 * Wraps a UniqueIdState as a number whose BigInteger form is assembled from the state's high,
 * middle and low parts.
 */
package unnamed;

import java.math.BigInteger;

public final class UniqueId extends LongBase implements NumericValue {
  public final UniqueIdState state;

  /** Joins the three 32-bit parts into one number, high part first. */
  @Override
  public final Object toBigInteger() {
    UniqueIdState state = this.state;
    // Example: high 1, middle 2, low 3 gives 2^64 + 2^33 + 3.
    return BigInteger.valueOf(state.high).shiftLeft(32).or(BigInteger.valueOf(state.middle)).shiftLeft(32)
            .or(BigInteger.valueOf(state.low));
  }

  public UniqueId(UniqueIdState state) {
    super(0);
    this.state = state;
  }

}
