/*
 * Per-type operations on message objects: creating, merging, comparing, hashing, sizing, writing,
 * parsing from a byte range, and making them immutable.
 */
package unnamed;

public interface MessageSchema<T> {
   void makeImmutable(Object message);

   int getSerializedSize(Object message);

   void mergeFrom(Object message, Object other);

   T newInstance();

   boolean structurallyEquals(Object message, Object other);

   boolean isInitialized(Object message);

   int computeHashCode(Object message);

   void writeTo(Object message, Writer writer);

   void mergeFromBytes(Object message, byte[] data, int offset, int limit, StateHolder2 state);
}
