/*
 * Backs a string list with a plain List whose elements may be String, ByteSequence or byte[].
 * Every mutating method calls ensureIsMutable first and then increments modCount. get decodes raw
 * elements with Internal.CHARSET and writes the result back only when the bytes are valid UTF-8,
 * so later reads of that slot are plain lookups. getItem and asPlainList expose the raw elements
 * instead.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * String list whose entries may be stored as String, ByteSequence or byte[]; reads hand back Strings
 * and convert the raw forms on demand.
 */
public final class LazyStringArrayList extends AbstractProtobufList implements RandomAccess, ListViewWrapper {
   /**
    * add and set only ever insert Strings; raw forms arrive through the ArrayList constructor or
    * addAll.
    */
   public final List list;

   static {
      new LazyStringArrayList((Object)null);
   }

   public LazyStringArrayList() {
      this(10);
   }

   @Override
   public final PrimitiveListMutable mutableCopyWithCapacity(int capacity) {
      // A capacity below the current size is rejected; for example, size 5 with capacity 3 throws
      // IllegalArgumentException.
      if (capacity < this.size()) {
         throw new IllegalArgumentException();
      } else {
         ArrayList copy = new ArrayList(capacity);
         // Raw entries are copied as they are, so ByteSequence and byte[] elements stay undecoded in
         // the copy.
         copy.addAll(this.list);
         return new LazyStringArrayList(copy);
      }
   }

   @Override
   public final void add(int index, Object element) {
      String text = (String)element;
      this.ensureIsMutable();
      this.list.add(index, text);
      this.modCount++;
   }

   @Override
   public final boolean addAll(int index, Collection items) {
      this.ensureIsMutable();
      if (items instanceof ListViewWrapper) {
         // Another wrapper is unwrapped to its raw elements, so ByteSequence or byte[] entries are
         // shared without being decoded.
         items = ((ListViewWrapper)items).asPlainList();
      }

      boolean changed = this.list.addAll(index, (Collection)items);
      this.modCount++;
      return changed;
   }

   @Override
   public final void clear() {
      this.ensureIsMutable();
      this.list.clear();
      this.modCount++;
   }

   @Override
   public final ListViewWrapper unmodifiable() {
      ListViewWrapper view;
      if (this.isMutable) {
         view = new UnmodifiableStringList(this);
      } else {
         view = this;
      }

      return view;
   }

   @Override
   public final String get(int index) {
      List elements = this.list;
      Object element = elements.get(index);
      String result;
      if (element instanceof String) {
         result = (String)element;
      } else if (element instanceof ByteSequence) {
         ByteSequence bytes = (ByteSequence)element;
         Charset charset = Internal.CHARSET;
         // An empty ByteSequence becomes the empty string without calling toString.
         if (bytes.size() == 0) {
            result = "";
         } else {
            result = bytes.toString(charset);
         }

         // The decoded string replaces the raw entry only when the bytes were valid.
         if (bytes.isValidUtf8()) {
            elements.set(index, result);
         }
      } else {
         byte[] raw = (byte[])element;
         result = new String(raw, Internal.CHARSET);
         // Same rule as for ByteSequence: invalid UTF-8 keeps the original bytes, and that entry is
         // decoded again on every read.
         if (Utf8Utils.isValidUtf8(raw, 0, raw.length)) {
            elements.set(index, result);
         }
      }

      return result;
   }

   @Override
   public final Object remove(int index) {
      this.ensureIsMutable();
      // The raw element is already out of the list, so its decoded form is returned but never
      // cached.
      Object removed = this.list.remove(index);
      ++this.modCount;
      Object result;
      if (removed instanceof String) {
         result = (String)removed;
      } else if (removed instanceof ByteSequence) {
         ByteSequence bytes = (ByteSequence)removed;
         Charset charset = Internal.CHARSET;
         String decoded;
         if (bytes.size() == 0) {
            decoded = "";
         } else {
            decoded = bytes.toString(charset);
         }

         result = decoded;
      } else {
         result = new String((byte[])removed, Internal.CHARSET);
      }

      return result;
   }

   @Override
   public final Object set(int index, Object value) {
      String text = (String)value;
      this.ensureIsMutable();
      // The replaced element is returned as a decoded String, whatever form it was stored in.
      value = this.list.set(index, text);
      Object previous;
      if (value instanceof String) {
         previous = (String)value;
      } else if (value instanceof ByteSequence) {
         previous = (ByteSequence)value;
         Charset charset = Internal.CHARSET;
         if (((ByteSequence)previous).size() == 0) {
            text = "";
         } else {
            text = ((ByteSequence)previous).toString(charset);
         }

         previous = text;
      } else {
         previous = new String((byte[])value, Internal.CHARSET);
      }

      return previous;
   }

   public LazyStringArrayList(int capacity) {
      super(true);
      this.list = new ArrayList(capacity);
   }

   public LazyStringArrayList(ArrayList elements) {
      super(true);
      this.list = elements;
   }

   /**
    * Passes false to the superclass over Collections.emptyList, which itself rejects every add and
    * set.
    */
   public LazyStringArrayList(Object ignored) {
      super(false);
      this.list = Collections.emptyList();
   }

   @Override
   public final boolean addAll(Collection items) {
      // Appends by inserting at size(), so the indexed addAll does the mutability check and the
      // modCount update.
      return this.addAll(this.size(), items);
   }

   @Override
   public final List asPlainList() {
      // Read-only view over the live backing list that shows raw elements, not decoded Strings.
      return Collections.unmodifiableList(this.list);
   }

   @Override
   public final Object getItem(int index) {
      // Returns the element in its stored form; unlike get, it never decodes or caches.
      return this.list.get(index);
   }

   @Override
   public final int size() {
      return this.list.size();
   }
}
