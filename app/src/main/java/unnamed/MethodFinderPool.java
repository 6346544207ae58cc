/*
 * Keeps a pool of up to four reusable MethodScanState objects for scanning classes for methods,
 * plus a shared concurrent cache. obtain hands out a pooled state or a fresh one; recycle copies
 * out the collected methods, resets every field and returns the state to a free slot. Both lock on
 * the pool array, so one state must be used by a single thread between obtain and recycle.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MethodFinderPool {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final MethodScanState[] pool = new MethodScanState[4];

    public static final class MethodScanState {
        public final HashMap anyMethodByEventType = new HashMap();
        public final StringBuilder keyBuilder = new StringBuilder(128);
        public final ArrayList methods = new ArrayList();
        public boolean skipSuperclass;
        public final HashMap subscriberMethodByKey = new HashMap();
        public Class<?> subscriberClass;

        /**
         * Stores the method's declaring class under the key name, '>', class name, and returns
         * true when the key is new or the earlier class is the same as or a superclass of the new
         * one. Example: key onEvent>Foo already holds subclass B and is offered superclass A;
         * B.isAssignableFrom(A) is false, so B is put back and false is returned.
         */
        public final boolean checkAdd(Method method, Class<?> cls) {
            StringBuilder sb = this.keyBuilder;
            // The builder is shared across calls, so it must be emptied before each key is built.
            sb.setLength(0);
            sb.append(method.getName());
            sb.append('>');
            sb.append(cls.getName());
            String key = sb.toString();
            Class<?> declaringClass = method.getDeclaringClass();
            HashMap hashMap = this.subscriberMethodByKey;
            Class previous = (Class) hashMap.put(key, declaringClass);
            if (previous == null || previous.isAssignableFrom(declaringClass)) {
                return true;
            }
            hashMap.put(key, previous);
            return false;
        }
    }

    public static ArrayList recycle(MethodScanState state) {
        // The result is a copy, so clearing methods below does not empty it.
        ArrayList arrayList = new ArrayList(state.methods);
        state.methods.clear();
        state.anyMethodByEventType.clear();
        state.subscriberMethodByKey.clear();
        state.keyBuilder.setLength(0);
        state.subscriberClass = null;
        state.skipSuperclass = false;
        // If all four slots are filled, the state is dropped and left to garbage collection.
        synchronized (pool) {
            int i = 0;
            while (true) {
                MethodScanState[] states = pool;
                if (i < 4) {
                    if (states[i] == null) {
                        states[i] = state;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
        }
        return arrayList;
    }

    public static MethodScanState obtain() {
        MethodScanState[] states = pool;
        synchronized (states) {
            // Takes the first non-null slot and clears it, so no other caller receives the same
            // state.
            for (int i = 0; i < 4; i++) {
                MethodScanState state = states[i];
                if (state != null) {
                    states[i] = null;
                    return state;
                }
            }
            return new MethodScanState();
        }
    }
}
