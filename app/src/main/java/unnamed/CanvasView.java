/*
 * Final subclass of ThrowableBase that adds no members of its own.
 */
package unnamed;

public final class CanvasView extends ThrowableBase
{
}
