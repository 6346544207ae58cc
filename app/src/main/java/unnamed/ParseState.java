/*
 * Mutable state for a markup parser: whether raw text is pending and its end tag, and the element
 * names that open elements may close, with their limits.
 */
package unnamed;

/**
 * What the parser must do next: treat content as raw text up to rawTextEndTag, or close the open
 * elements named in closeCandidates (up to those in closeLimits).
 */
public final class ParseState {
    public boolean rawTextPending;
    public char[] rawTextEndTag;
    public boolean autoCloseDisabled;
    public char[][] closeCandidates;
    public char[][] closeLimits;
}
