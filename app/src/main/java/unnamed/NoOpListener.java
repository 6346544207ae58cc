/*
 * Listener interface with no methods; NO_OP is one shared empty instance.
 */
package unnamed;

public interface NoOpListener {

	public static NoOpListener NO_OP = new NoOpListener() {};

}
