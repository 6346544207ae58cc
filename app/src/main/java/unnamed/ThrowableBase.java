/*
 * No-op MarkupHandler plus a helper for suppressed exceptions; subclasses override only the markup
 * callbacks they need and inherit empty bodies for the rest.
 */
package unnamed;

/**
 * Base of the platform helpers and of the markup handlers: addSuppressed records exception as
 * suppressed by cause, and the markup events do nothing until a subclass handles them.
 */
public class ThrowableBase implements MarkupHandler {
    /**
     * Delegates to Throwable.addSuppressed, which throws IllegalArgumentException when exception
     * is cause itself and NullPointerException when exception is null.
     */
    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }

    /**
     * Each callback gets a span of the shared buffer as offset and length, with its line and
     * column; none of them reads the buffer here.
     */
    @Override
    public void onTagStart(char[] buffer, int offset, int length, int line, int column) {
    }

    @Override
    public void onOpenElementStart(char[] buffer, int offset, int length, int line, int column) {
    }

    @Override
    public void onOpenElementEnd(char[] buffer, int offset, int length, int line, int column) {
    }

    /**
     * minimized arrives from Tag.handleAttribute; it is ignored here like everything else.
     */
    @Override
    public void onStandaloneElementStart(char[] buffer, int offset, int length, boolean minimized, int line, int column) {
    }

    @Override
    public void onElementStart(char[] buffer, int offset, int length, int line, int column) {
    }

    @Override
    public void onElementEnd(char[] buffer, int offset, int length, int line, int column) {
    }

    @Override
    public void onText(char[] buffer, int offset, int length, int line, int column) {
    }

    /**
     * Fifteen ints describe one attribute: the name, operator and value spans with their
     * positions, the value given both as content and as outer span.
     */
    @Override
    public void onAttribute(char[] buffer, int nameOffset, int nameLength, int nameLine, int nameColumn,
                            int operatorOffset, int operatorLength, int operatorLine, int operatorColumn,
                            int valueOffset, int valueLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueColumn) {
    }
}
