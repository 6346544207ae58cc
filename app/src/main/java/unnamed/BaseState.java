package unnamed;

/**
 * An abstract state tied to a HierarchyState; subclasses set themselves up in onInitialize.
 */
public abstract class BaseState {
    public final HierarchyState hierarchyState;

    public BaseState(HierarchyState hierarchyState) {
        this.hierarchyState = hierarchyState;
    }

    public abstract void onInitialize();
}
