/*
 * Lets an implementer supply the tag that its log lines are written under.
 */
package unnamed;

public interface HostLogger {
    String getLogTag();
}
