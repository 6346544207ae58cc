package unnamed;

/**
 * A value that stops the statements around it, such as break or return.
 */
public interface ControlSignal extends JsValue {
}
