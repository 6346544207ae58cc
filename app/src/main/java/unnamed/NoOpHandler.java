/*
 * Adds nothing to Utf8Validator; all behaviour is inherited unchanged.
 */
package unnamed;

public final class NoOpHandler extends Utf8Validator {}
