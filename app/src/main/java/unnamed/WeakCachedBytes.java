/*
 * Wraps a byte array whose derived bytes come from createBytes and are cached only through a weak
 * reference, under the object's own lock.
 */
package unnamed;

import java.lang.ref.WeakReference;

public abstract class WeakCachedBytes extends ByteArrayWrapper {
  /**
   * Shared reference that always yields null, so the first getBytes call builds the bytes.
   */
  public static final WeakReference EMPTY = new WeakReference(null);
  public WeakReference cache;

  public WeakCachedBytes(byte[] data) {
    super(data);
    cache = EMPTY;
  }

  public abstract byte[] createBytes();

  // The bytes are rebuilt whenever the weakly held copy has been collected
  @Override
  public final byte[] getBytes() {
    byte[] value;
    synchronized (this) {
      Object objValue = cache.get();
      if (objValue == null) {
        objValue = createBytes();
        cache = new WeakReference(objValue);
      }
      // The local strong reference keeps freshly built bytes alive until they are returned.
      value = (byte[]) objValue;
    }
    return value;
  }

}
