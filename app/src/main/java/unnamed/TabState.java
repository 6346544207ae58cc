/*
 * Immutable record of a name, a class name and an id, all three fixed at construction and never
 * changed afterwards.
 */
package unnamed;

/**
 * A screen a TabLoadController loads: its name, class and id.
 */
public final class TabState {
    public final String name;
    public final String className;
    public final long id;

    public TabState(String name, String className, long id) {
        this.name = name;
        this.className = className;
        this.id = id;
    }
}
