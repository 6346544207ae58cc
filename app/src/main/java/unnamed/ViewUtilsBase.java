/*
 * Declares no members, so it adds nothing beyond Object.
 */
package unnamed;

public class ViewUtilsBase {
}
