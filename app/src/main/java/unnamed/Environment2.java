/*
 * Scope chain for a script evaluator. values maps names to JsValues, fixedKeys marks names that
 * assignments leave alone, and lookups walk up through parent scopes until the name is found or
 * the root throws. evaluateAll runs statements in order through the evaluator and stops at the
 * first ControlSignal. The no-argument constructor fills the same fields with other types; in that
 * form, resolver is the node-to-dependencies map that visit reads for a depth-first dependency
 * sort.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class Environment2 {
    public final Object fixedKeys;
    public final Object parent;
    public final Object resolver;
    public final Object values;

    public Environment2(Environment2 parentEnvironment, ScriptEvaluator evaluator) {
        this.values = new HashMap();
        this.fixedKeys = new HashMap();
        this.parent = parentEnvironment;
        this.resolver = evaluator;
    }

    // Depth-first topological sort; nodes on the current path are in hashSet, so a revisit means a cycle
    public final void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // Nodes already emitted are skipped, so a shared dependency appears only once in the
        // output.
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList dependencies = (ArrayList) ((HashMap) this.resolver).getOrDefault(obj, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visit(dependencies.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        // A node is added only after all of its dependencies, so dependencies come before
        // dependents. For example, with a→[b] and b→[c], visiting a yields c, b, a.
        arrayList.add(obj);
    }

    public final JsValue evaluateAll(ScriptList statements) {
        JsValue result = JsValue.UNDEFINED;
        Iterator<Integer> it = statements.indices();
        while (it.hasNext()) {
            result = ((ScriptEvaluator) this.resolver).evaluate(this, statements.get(((Integer) it.next()).intValue()));
            if (result instanceof ControlSignal) {
                // The signal becomes the result, and the remaining statements are not run. An
                // empty list returns UNDEFINED.
                break;
            }
        }
        return result;
    }

    public final JsValue lookup(String str) {
        if (((Map) this.values).containsKey(str)) {
            return (JsValue) ((Map) this.values).get(str);
        }
        Environment2 environment2 = (Environment2) this.parent;
        if (environment2 == null) {
            // Reached only at the root, once every scope in the chain has lacked the name.
            throw new IllegalArgumentException(String.format("%s is not defined", str));
        }
        return environment2.lookup(str);
    }

    public final void assign(String str, JsValue value) {
        // A fixed name is left unchanged without any error. assign only ever touches this scope.
        if (((Map) this.fixedKeys).containsKey(str)) {
            return;
        }
        // A null value deletes the name here, so a later lookup may find the same name in a
        // parent.
        if (value == null) {
            ((Map) this.values).remove(str);
        } else {
            ((Map) this.values).put(str, value);
        }
    }

    public final void assignRecursive(String str, JsValue value) {
        // A name that isn't held here but is defined further up is updated in the nearest ancestor
        // that holds it. Otherwise it is set here, unless it is fixed.
        if (!((Map) this.values).containsKey(str) && this.parent != null && ((Environment2) this.parent).isDefined(str)) {
            ((Environment2) this.parent).assignRecursive(str, value);
        } else if (((Map) this.fixedKeys).containsKey(str)) {
        } else {
            if (value == null) {
                ((Map) this.values).remove(str);
            } else {
                ((Map) this.values).put(str, value);
            }
        }
    }

    public final boolean isDefined(String str) {
        if (((Map) this.values).containsKey(str)) {
            return true;
        }
        Environment2 environment2 = (Environment2) this.parent;
        return environment2 != null && environment2.isDefined(str);
    }

    public Environment2() {
        this.parent = new ObjectPool(10);
        this.resolver = new HashMap();
        this.values = new ArrayList();
        this.fixedKeys = new HashSet();
    }

    public final Environment2 createChild() {
        // The child shares this scope's evaluator and starts with empty maps.
        return new Environment2(this, (ScriptEvaluator) this.resolver);
    }

    public final JsValue resolveValue(JsValue value) {
        return ((ScriptEvaluator) this.resolver).evaluate(this, value);
    }
}
