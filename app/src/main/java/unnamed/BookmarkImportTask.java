/*
 * Imports bookmarks on a background thread from one of two inputs. An XML string goes to the
 * store's importBookmarks. An HTML stream is read as UTF-8 and parsed with attoparser's HTML
 * configuration, and its events pass through Events to the exporter's BookmarkParser, which writes
 * into the same store. Either way the exporter's sync tracker is then notified, and onPostExecute
 * runs onImported on the main thread. Each constructor fills one input and leaves the other null,
 * and the XML path is taken whenever xml is set.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.attoparser.AbstractMarkupHandler;
import org.attoparser.MarkupParser;
import org.attoparser.config.ParseConfiguration;

/**
 * Imports bookmarks off the main thread: either the XML the browser hands over, which replaces
 * them, or an HTML bookmark file, whose entries are added. onImported, if any, runs on the main
 * thread afterwards.
 */
public final class BookmarkImportTask extends AsyncTask<Void, Void, Void> {
    public final BookmarkExporter exporter;
    public final String xml;
    public final InputStream stream;
    public final Runnable onImported;

    public BookmarkImportTask(BookmarkExporter exporter, String xml) {
        this.exporter = exporter;
        this.xml = xml;
        this.stream = null;
        this.onImported = null;
    }

    public BookmarkImportTask(BookmarkExporter exporter, InputStream stream, Runnable onImported) {
        this.exporter = exporter;
        this.xml = null;
        this.stream = stream;
        this.onImported = onImported;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        if (xml != null) {
            exporter.store.importBookmarks(xml);
        } else {
            // Try-with-resources closes the reader, and with it the stream, even when parsing
            // fails.
            try (InputStreamReader reader = new InputStreamReader(stream, "UTF-8")) {
                new MarkupParser(ParseConfiguration.htmlConfiguration()).parse(reader, new Events(exporter.new BookmarkParser(exporter.store)));
            } catch (Exception e) {
                // What was read before the error stays imported.
            }
        }
        // Runs on both paths, including after a failed parse, because entries added before the
        // failure are kept.
        exporter.syncTracker.notifyChanged();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // The XML constructor leaves onImported null, so nothing runs after that kind of import.
        if (onImported != null) {
            onImported.run();
        }
    }

    /**
     * Hands the parser's element, text and attribute events to a MarkupHandler. Only end tags
     * written in the file end an element, as the handler reads any end as the end of a title.
     */
    public static final class Events extends AbstractMarkupHandler {
        public final MarkupHandler handler;

        public Events(MarkupHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void handleOpenElementStart(char[] buffer, int offset, int len, int line, int col) {
            // Each open tag reaches the handler twice: first as an element start, then as a tag
            // start.
            handler.onElementStart(buffer, offset, len, line, col);
            handler.onTagStart(buffer, offset, len, line, col);
        }

        @Override
        public final void handleStandaloneElementStart(char[] buffer, int offset, int len, boolean minimized, int line, int col) {
            // A self-closed element gets the same two start calls and, as no standalone end is
            // forwarded, never an end call.
            handler.onElementStart(buffer, offset, len, line, col);
            handler.onTagStart(buffer, offset, len, line, col);
        }

        @Override
        public final void handleCloseElementStart(char[] buffer, int offset, int len, int line, int col) {
            handler.onElementEnd(buffer, offset, len, line, col);
        }

        @Override
        public final void handleText(char[] buffer, int offset, int len, int line, int col) {
            handler.onText(buffer, offset, len, line, col);
        }

        @Override
        public final void handleAttribute(char[] buffer, int nameOffset, int nameLen, int nameLine, int nameCol,
                int operatorOffset, int operatorLen, int operatorLine, int operatorCol,
                int valueOffset, int valueLen, int valueOuterOffset, int valueOuterLen, int valueLine, int valueCol) {
            // Forwards all offsets unchanged, so the handler reads the name and the value out of
            // the same buffer.
            handler.onAttribute(buffer, nameOffset, nameLen, nameLine, nameCol, operatorOffset, operatorLen, operatorLine, operatorCol,
                    valueOffset, valueLen, valueOuterOffset, valueOuterLen, valueLine, valueCol);
        }
    }
}
