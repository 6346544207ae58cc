/*
 * Reports three boolean conditions and can be reset; implementations decide what each means.
 */
package unnamed;

public interface ResettableState {
  boolean isActive();

  boolean isReady();

  boolean isEnabled();

  void reset();
}
