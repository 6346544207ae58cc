/*
 * An event type with no fields, told apart from DownloadEvent by its class alone.
 */
package unnamed;

public final class DownloadEvent2 {
}
