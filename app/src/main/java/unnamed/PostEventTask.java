/*
 * Holds an event until it is run, and then posts it unchanged on the bus held by its poster.
 */
package unnamed;

/**
 * Delivers one event on the poster's bus when the main thread runs it.
 */
public final class PostEventTask implements Runnable {
    public final MainThreadPoster poster;
    public final Object event;

    public PostEventTask(MainThreadPoster poster, Object event) {
        this.poster = poster;
        this.event = event;
    }

    @Override
    public final void run() {
        this.poster.bus.post(this.event);
    }
}
