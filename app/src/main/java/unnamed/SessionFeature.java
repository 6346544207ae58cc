/*
 * A two-method contract: initialize returns nothing, and isEnabled answers with a boolean.
 */
package unnamed;

public interface SessionFeature {
    void initialize();

    boolean isEnabled();
}
