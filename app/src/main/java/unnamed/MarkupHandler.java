/*
 * The callback contract of a markup parser. Each event reports a slice of a char buffer instead of
 * a string, so a handler that needs text builds it from the buffer, offset and length itself.
 */
package unnamed;

/**
 * Receives the events of a markup parse. Each names a range of buffer by offset and length, and
 * the line and column where it starts.
 */
public interface MarkupHandler {
    void onTagStart(char[] buffer, int offset, int length, int line, int column);

    void onOpenElementStart(char[] buffer, int offset, int length, int line, int column);

    void onOpenElementEnd(char[] buffer, int offset, int length, int line, int column);

    void onStandaloneElementStart(char[] buffer, int offset, int length, boolean minimized, int line, int column);

    void onElementStart(char[] buffer, int offset, int length, int line, int column);

    void onElementEnd(char[] buffer, int offset, int length, int line, int column);

    void onText(char[] buffer, int offset, int length, int line, int column);

    /**
     * An attribute reports its name, operator and value ranges in one call. The value has both an
     * inner range and an outer range but only one line and column pair.
     */
    void onAttribute(char[] buffer, int nameOffset, int nameLength, int nameLine, int nameColumn,
                     int operatorOffset, int operatorLength, int operatorLine, int operatorColumn,
                     int valueOffset, int valueLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueColumn);
}
