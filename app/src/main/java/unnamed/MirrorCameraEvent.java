/*
 * An empty final class whose instances carry no data, only their type.
 */
package unnamed;

public final class MirrorCameraEvent {
}
