package unnamed;

public final class MousePadEvent {
    public final boolean visible;

    public MousePadEvent(boolean visible) {
        this.visible = visible;
    }
}
