/*
 * Stateless singleton transform whose apply returns its argument unchanged; the constructor passes
 * 1 to LongBase.
 */
package unnamed;

public final class IdentityFunction extends LongBase<Object> implements Transform<Object, Object> {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public final Object apply(Object obj) {
        return obj;
    }
}
