/*
 * Following callerFrame repeatedly walks up the chain until it returns null.
 */
package unnamed;

/**
 * A frame of a suspended call chain; callerFrame is the frame that called it, or null.
 */
public interface DispatchedTask {
    DispatchedTask callerFrame();
}
