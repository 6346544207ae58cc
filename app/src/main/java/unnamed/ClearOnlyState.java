/*
 * Hierarchy state whose initialization step does nothing; it only hands its state to the base.
 */
package unnamed;

public final class ClearOnlyState extends BaseState {
    public ClearOnlyState(HierarchyState landedHierarchyState) {
        super(landedHierarchyState);
    }

    @Override
    public final void onInitialize() {
    }
}
