/*
 * Has no fields, so only the type itself carries meaning.
 */
package unnamed;

public final class FlipCameraEvent {
}
