/*
 * Gives each thread its own ThreadLoop: the first call on a thread wraps that thread in a
 * BlockingThreadLoop and caches it, so later calls on that thread return the same object.
 */
package unnamed;

public final class CurrentThreadHolder {
  public static final ThreadLocal<ThreadLoop> threadLocal = new ThreadLocal<>();

  public static ThreadLoop current() {
    ThreadLocal<ThreadLoop> threadLocal = CurrentThreadHolder.threadLocal;
    ThreadLoop currentThread = threadLocal.get();
    if (currentThread == null) {
      currentThread = new BlockingThreadLoop(Thread.currentThread());
      threadLocal.set(currentThread);
    }
    return currentThread;
  }
}
