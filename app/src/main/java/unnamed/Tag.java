/*
 * Base element kind for the markup parser: it holds a lower-cased name and forwards each parse
 * event to the MarkupHandler unchanged, ignoring the ParseState and the flag arguments. Each
 * handle method maps to exactly one handler callback, so a subclass overriding one method changes
 * only that event's output.
 */
package unnamed;

/**
 * An HTML element as the parser knows it. By default each event on the element is passed on to
 * the handler as it is; subclasses add what their kind of element implies.
 */
public class Tag {
    /**
     * Always lower-case, whatever case the constructor was given.
     */
    public final char[] name;

    public Tag(String name) {
        this.name = name.toLowerCase().toCharArray();
    }

    /**
     * Forwards all fifteen position arguments to handler.onAttribute in the same order; state is
     * not used here.
     */
    public void handleStartTag(char[] buffer, int nameOffset, int nameLength, int nameLine, int nameCol, int operatorOffset, int operatorLength, int operatorLine, int operatorCol, int valueContentOffset, int valueContentLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueCol, MarkupHandler handler, ParseState state) throws MarkupException {
        handler.onAttribute(buffer, nameOffset, nameLength, nameLine, nameCol, operatorOffset, operatorLength, operatorLine, operatorCol, valueContentOffset, valueContentLength, valueOuterOffset, valueOuterLength, valueLine, valueCol);
    }

    /**
     * Reports handler.onOpenElementEnd with the name span and its line and column; state is not
     * used by the base class.
     */
    public void handleEndTag(char[] buffer, int nameOffset, int nameLength, int line, int col, MarkupHandler handler, ParseState state) {
        handler.onOpenElementEnd(buffer, nameOffset, nameLength, line, col);
    }

    /**
     * Reports handler.onOpenElementStart only; selfClosing, filterEnabled and state are ignored
     * here and left for subclasses.
     */
    public void handleSelfClosing(char[] buffer, int nameOffset, int nameLength, int line, int col, MarkupHandler handler, ParseState state, boolean selfClosing, boolean filterEnabled) throws MarkupException {
        handler.onOpenElementStart(buffer, nameOffset, nameLength, line, col);
    }

    /**
     * Reports handler.onStandaloneElementStart, passing minimized through; the two filter flags
     * and state are unused here.
     */
    public void handleAttribute(char[] buffer, int nameOffset, int nameLength, boolean minimized, int line, int col, MarkupHandler handler, ParseState state, boolean filterEnabled, boolean filterApplied) throws MarkupException {
        handler.onStandaloneElementStart(buffer, nameOffset, nameLength, minimized, line, col);
    }
}
