/*
 * An abstract base for Function implementations that stores a fixed arity, readable either as a
 * field or through getArity.
 */
package unnamed;

/**
 * Base of the lambda classes; arity is the number of arguments the lambda takes.
 */
public abstract class LongBase<R> implements Function<R> {
    public final int arity;

    public LongBase(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
