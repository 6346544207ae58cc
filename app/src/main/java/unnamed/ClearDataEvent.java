/*
 * An event that carries no data; its type alone is the message.
 */
package unnamed;

public final class ClearDataEvent {
}
