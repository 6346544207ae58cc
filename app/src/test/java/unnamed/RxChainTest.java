/*
 * Rebuilds the tab's screenshot chain, the tick chain and the TabResult jobs from the app's stream
 * classes, and runs them across real io and computation threads under Robolectric. screenshot()
 * chains four steps: a request that parks its subscriber in pending and waits for a reply, a
 * timeout that switches to a failing fallback, a mapping from errors to null, and a hop to the
 * main thread. reply() scales a value on io, logs where its map step ran, and hands the result to
 * the parked subscriber on the main thread. Tests idle the main looper until an AtomicReference is
 * set, then assert on the order of log and, after catchReportedErrors, on the errors sent to the
 * global handler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/** The thumbnail capture chain of Tab, the tick chain of AllTabsDialog and the TabResult jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxChainTest {
    /**
     * Errors received by the replacement global handler; these lists are copy-on-write because io
     * and computation threads add to them.
     */
    final List<Throwable> reported = new CopyOnWriteArrayList<>();
    /**
     * The chains' steps in the order they happened, compared as a whole by the tests.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * The subscriber of the request still waiting for a reply; it is cleared when the request
     * fails and taken by a reply, so at most one value is passed on.
     */
    final AtomicReference<Subscriber> pending = new AtomicReference<>();

    @After
    public void restoreHandler() {
        // The handler is a static field, so a catching handler set by one test would otherwise
        // carry over to the next.
        RxJavaPlugins.errorHandler = new DefaultErrorHandler();
    }

    void catchReportedErrors() {
        RxJavaPlugins.errorHandler = new DefaultErrorHandler() {
            @Override
            public void handle(Throwable error) {
                reported.add(error);
            }
        };
    }

    /** Runs the main looper until done holds, while the other threads work. */
    static void idleUntil(AtomicReference<?> done) throws InterruptedException {
        // Gives up after 5 seconds without failing, leaving the caller's assertion to report the
        // missing value; the last idle runs whatever the other threads posted during the final
        // sleep.
        long end = System.currentTimeMillis() + 5000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As Tab.takeScreenshot: the request waits for a reply, times out to an error, and maps errors to null. */
    BitmapHolder<String> screenshot(long timeoutMillis) {
        // Never answers by itself: it logs and stores its subscriber so that reply() or the test
        // can answer later.
        EventStream.Source<String> request = subscriber -> {
            log.add("request");
            pending.set((Subscriber) subscriber);
        };
        BitmapHolder<String> fallback = new BitmapHolder<>(new FallbackSource<>(new TimeoutFallback()));
        // If no value arrives within timeoutMillis on the computation scheduler, the timeout
        // subscribes the fallback, whose error reaches the next step as the TimeoutException the
        // log shows.
        TimeoutOperator<String> timeout = new TimeoutOperator<>(request, timeoutMillis, TimeUnit.MILLISECONDS,
                Schedulers.getInstance().computation, fallback.onSubscribe);
        BitmapHolder<String> timed = new BitmapHolder<>(timeout);
        // Turns any error into a null value; clearing pending here is what makes a reply after the
        // timeout find no subscriber.
        Mapper<Throwable, String> onFailure = error -> {
            log.add("failure " + error.getClass().getSimpleName());
            pending.set(null);
            return null;
        };
        return new BitmapHolder<>(new ErrorReturnSource<>(timed.onSubscribe, onFailure)).observeOn(MainThreadScheduler.get());
    }

    /** As Tab.storeThumbnail: scales on io, caches in the map step, and answers the request on the main thread. */
    void reply(final String screenshot) {
        final Thread main = Thread.currentThread();
        BitmapHolder<String> scaled = new BitmapHolder<>(new CallableSource<>(() -> {
            // A null screenshot makes the scaling step fail, which the third test uses to send an
            // error down this chain.
            if (screenshot == null) {
                throw new IllegalStateException("no screenshot");
            }
            return screenshot + " scaled";
        })).subscribeOn(Schedulers.io());
        Mapper<String, String> cache = value -> {
            log.add("cache " + value + (Thread.currentThread() == main ? " on main" : " off main"));
            return value;
        };
        new BitmapHolder<>(new MapSource<>(scaled, cache)).observeOn(MainThreadScheduler.get())
                .subscribe(value -> {
                    Subscriber callback = pending.getAndSet(null);
                    if (callback != null) {
                        callback.onNext(value);
                    }
                }, RxFunctions.ErrorThrowingConsumer.INSTANCE);
    }

    @Test
    public void screenshotIsScaledCachedOffMainThenDeliveredOnMain() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        screenshot(5000).subscribe(value -> {
            thread.set(Thread.currentThread());
            log.add("result " + value);
            result.set(value);
        }, RxFunctions.ErrorThrowingConsumer.INSTANCE);
        // The reply comes after subscribing, so pending already holds the request.
        reply("shot");
        idleUntil(result);

        assertEquals("shot scaled", result.get());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // The map step runs on the io thread that scaled the value; only the final value crosses
        // to the main thread.
        assertEquals(List.of("request", "cache shot scaled off main", "result shot scaled"), log);
    }

    @Test
    public void missedScreenshotTimesOutToNullAndALateReplyIsDropped() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // A null value is stored as the string "null", because to idleUntil a null reference means
        // no result yet.
        screenshot(50).subscribe(value -> result.set(value == null ? "null" : value), RxFunctions.ErrorThrowingConsumer.INSTANCE);
        // Captured before the timeout clears pending, so the test can still answer the request
        // afterwards.
        Subscriber request = pending.get();
        idleUntil(result);

        assertEquals("null", result.get());
        // The timeout fired after 50 ms and the error was mapped to null, with no scaling or
        // caching step run.
        assertEquals(List.of("request", "failure TimeoutException"), log);
        // The reply that comes after the timeout reaches the request but goes no further.
        request.onNext("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("null", result.get());
        assertEquals(2, log.size());
    }

    @Test
    public void failedScalingReachesTheHooksAndAnErrorAfterTheTimeoutToo() throws InterruptedException {
        catchReportedErrors();
        AtomicReference<Object> result = new AtomicReference<>();
        screenshot(5000).subscribe(value -> result.set("value"), RxFunctions.ErrorThrowingConsumer.INSTANCE);
        Subscriber request = pending.get();
        // With a null screenshot the scaling throws, and the error is rethrown on the main thread
        // into the catching handler.
        reply(null);
        AtomicReference<Throwable> firstReport = new AtomicReference<>();
        long end = System.currentTimeMillis() + 5000;
        while (reported.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, reported.size());
        Throwable cause = reported.get(0);
        // The reported error may wrap the original, so the chain of causes is followed down to the
        // root.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertEquals("no screenshot", cause.getMessage());
        // The request itself got no reply, so no value has reached the subscriber.
        assertNull(result.get());

        // An error that loses the race with the value is reported, not dropped.
        request.onNext("shot");
        // Once the value has been delivered, a second terminal signal cannot reach the subscriber
        // and goes to the global handler as the second report.
        IllegalStateException late = new IllegalStateException("late");
        request.onError(late);
        idleUntil(result);
        assertEquals("value", result.get());
        assertSame(late, reported.get(1));
    }

    @Test
    public void observeOnKeepsTheOrderOfValuesAndCompletion() throws InterruptedException {
        AtomicReference<Object> done = new AtomicReference<>();
        // A plain list is enough, because every callback that adds to it runs on the main thread.
        List<Object> seen = new ArrayList<>();
        // Emits 0 to 4 and then completes, synchronously, on whichever thread subscribes to it,
        // here an io worker.
        EventStream.Source<Long> ticks = child -> {
            for (long i = 0; i < 5; i++) {
                child.onNext(i);
            }
            child.onCompleted();
        };
        EventStream.Source<Long> timer = new TimerOnceSource(TimeUnit.MILLISECONDS, Schedulers.getInstance().computation);
        // Buffers up to RingBufferConfig.SIZE items and replays them in order on the main thread,
        // with completion after the last value.
        ObserveOnOperator<Long> operator = new ObserveOnOperator<>(MainThreadScheduler.get(), RingBufferConfig.SIZE);
        Subscriber<Long> subscriber = new SafeStreamSubscriber<>(new Subscriber<Long>() {
            @Override
            public void onNext(Long value) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                seen.add(value);
            }

            @Override
            public void onError(Throwable error) {
                seen.add(error);
            }

            @Override
            public void onCompleted() {
                seen.add("done");
                done.set("done");
            }
        });
        // Subscribing from an io thread makes the hop to the main thread a real thread switch.
        Schedulers.io().builder().schedule(() -> new LiftSource<>(ticks, operator).accept(subscriber));
        idleUntil(done);
        assertEquals(List.of(0L, 1L, 2L, 3L, 4L, "done"), seen);

        AtomicReference<Long> tick = new AtomicReference<>();
        // The one-shot timer emits 0 on the computation scheduler, and observeOn carries it to the
        // main thread.
        new LiftSource<>(timer, new ObserveOnOperator<Long>(MainThreadScheduler.get(), RingBufferConfig.SIZE))
                .accept(new SafeStreamSubscriber<>(new CallbackSubscriber<>(tick::set)));
        idleUntil(tick);
        assertEquals(Long.valueOf(0L), tick.get());
    }

    @Test
    public void tabResultRunsTheCallableOffThreadAndCompletesAfterTheScreenshot() throws InterruptedException {
        catchReportedErrors();
        AtomicReference<Thread> ran = new AtomicReference<>();
        // subscribeOn(io) runs the callable on an io worker; its failure reaches the global
        // handler with its own message.
        TabResult.create(new CallableSubscriber(() -> {
            ran.set(Thread.currentThread());
            throw new IllegalStateException("upgrade failed");
        })).subscribeOn(Schedulers.io()).subscribe();
        long end = System.currentTimeMillis() + 5000;
        // Only io threads take part here, so the loop sleeps without idling the main looper.
        while (reported.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertNotSame(Thread.currentThread(), ran.get());
        assertEquals("upgrade failed", reported.get(0).getMessage());

        // As PhoneWebPageToolbar: the blank tab is added only once the screenshot has arrived.
        AtomicReference<String> added = new AtomicReference<>();
        // onComplete runs once the screenshot chain has produced a value; at that point the log
        // holds the request and cache steps and no result line, since nothing here logs results.
        TabResult.create(new BitmapSupplier(screenshot(5000))).onComplete(() -> added.set(String.valueOf(log)));
        // Nothing completes before the reply, because the request is still waiting.
        assertNull(added.get());
        reply("shot");
        idleUntil(added);
        assertEquals("[request, cache shot scaled off main]", added.get());
    }
}
