/*
 * An abstract base over LongBase for three-argument function references.
 */
package unnamed;

/**
 * Base of the function references that take a receiver, a value and a continuation.
 */
public abstract class Lambda2 extends LongBase<Object> {
    public Lambda2() {
        super(3);
    }
}
