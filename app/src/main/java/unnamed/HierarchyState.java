/*
 * An empty type with no state; only its identity is used.
 */
package unnamed;

public final class HierarchyState {
}
