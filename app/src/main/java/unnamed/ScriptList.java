/*
 * Entries are read by index: iterate indices() and pass each one to get.
 */
package unnamed;

import java.util.Iterator;

/**
 * A list of statements.
 */
public interface ScriptList {
    Iterator<Integer> indices();

    JsValue get(int index);
}
