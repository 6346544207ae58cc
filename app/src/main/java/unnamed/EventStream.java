/*
 * Serves only as a namespace for Source, a consumer that is handed subscribers.
 */
package unnamed;

public final class EventStream {

    /** Starts a stream for each subscriber passed to accept. */
    public interface Source<T> extends ResultConsumer<Subscriber<? super T>> {
    }
}
