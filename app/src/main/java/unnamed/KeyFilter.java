/*
 * Shared instance whose invoke returns its argument when that argument is a CoroutineDispatcher,
 * and null for anything else, including null.
 */
package unnamed;

public final class KeyFilter extends LongBase implements UnaryFunction {
    public static final KeyFilter INSTANCE = new KeyFilter();

    public KeyFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object element) {
        if (element instanceof CoroutineDispatcher) {
            return (CoroutineDispatcher)element;
        }
        return null;
    }
}
