/*
 * Checks the keyed event registry: getInstance returns one registry per key, registering the same
 * subscriber twice still gives one delivery, unregister stops delivery, and a post from another
 * thread is queued to the main looper instead of being delivered on the posting thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObserverRegistryTest {

    /**
     * Records each RefreshEvent together with the thread it arrived on.
     */
    public static class Recorder {
        public final ArrayList<Object> events = new ArrayList<>();
        public final ArrayList<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onEvent(RefreshEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversOncePerRegistrationAndStopsAfterUnregister() {
        Object key = new Object();
        ObserverRegistry registry = ObserverRegistry.getInstance(key);
        assertSame(registry, ObserverRegistry.getInstance(key));
        Recorder recorder = new Recorder();
        registry.register(recorder);
        registry.register(recorder);

        // Posted from the main thread, the event arrives before post returns, and arrives once
        // despite the double registration.
        registry.post(new RefreshEvent());
        assertEquals(1, recorder.events.size());

        registry.unregister(recorder);
        registry.post(new RefreshEvent());
        assertEquals(1, recorder.events.size());
    }

    @Test
    public void postFromAnotherThreadIsDeliveredOnTheMainThread() throws InterruptedException {
        ObserverRegistry registry = ObserverRegistry.getInstance(new Object());
        Recorder recorder = new Recorder();
        registry.register(recorder);

        Thread worker = new Thread(() -> registry.post(new RefreshEvent()));
        worker.start();
        worker.join();
        // Nothing arrives while the worker runs; delivery waits for the main looper.
        assertTrue(recorder.events.isEmpty());

        // Idling the looper runs the queued delivery on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.events.size());
        assertSame(Looper.getMainLooper().getThread(), recorder.threads.get(0));
    }
}
