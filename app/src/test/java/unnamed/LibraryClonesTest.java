/*
 * Tests several self-contained library parts directly, without Android: a lock-free task queue,
 * the HTML tag table, the script tag filter that decides whether content is raw text, and the
 * scopes and module calls of a small script interpreter. Each test builds its objects itself and
 * asserts on return values and on the state fields the classes expose.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kotlinx.coroutines.scheduling.Task;
import kotlinx.coroutines.scheduling.TasksKt;

import org.junit.Test;

import java.util.ArrayList;

/** The queue, HTML and script-value clones. */
public class LibraryClonesTest {

    /**
     * Each call makes a new task with submission time 0 and the non-blocking context, so tasks can
     * be told apart only by identity.
     */
    static Task task() {
        return new Task(0, TasksKt.NonBlockingContext) {
            @Override
            public void run() {
            }
        };
    }

    @Test
    public void lockFreeQueueKeepsOrderPastItsFirstSegmentAndRefusesAfterClose() {
        LockFreeQueue<Task> queue = new LockFreeQueue<>();
        // Twenty tasks, each expected back by identity in insertion order, and then null once the
        // queue is empty.
        Task[] tasks = new Task[20];
        for (int i = 0; i < tasks.length; i++) {
            tasks[i] = task();
            assertTrue(queue.addNode(tasks[i]));
        }
        assertEquals(20, queue.size());
        for (Task expected : tasks) {
            assertSame(expected, queue.removeFirst());
        }
        assertNull(queue.removeFirst());
        // After close, addNode returns false instead of taking the task.
        queue.close();
        assertFalse(queue.addNode(task()));
    }

    @Test
    public void tagTableAnswersKnownTagsAndAddsUnknownNamesOnce() {
        char[] text = "<BR><x-card>".toCharArray();
        // Offset 1 and length 2 select "BR" inside the larger buffer; the lookup ignores case and
        // the tag stores its name in lower case.
        Tag br = HtmlTags.findTag(text, 1, 2);
        assertTrue(br instanceof VoidElementTag);
        assertArrayEquals("br".toCharArray(), br.name);
        assertTrue(HtmlTags.findTag("div".toCharArray(), 0, 3) instanceof BlockTag);
        assertTrue(HtmlTags.findTag("li".toCharArray(), 0, 2) instanceof ImpliedEndTag);
        // Offset 5 and length 6 select "x-card", which is not a known tag, so a plain Tag is made
        // and kept: the later upper-case lookup returns the same instance.
        Tag card = HtmlTags.findTag(text, 5, 6);
        assertEquals(Tag.class, card.getClass());
        assertSame(card, HtmlTags.findTag("X-CARD".toCharArray(), 0, 6));
    }

    @Test
    public void scriptTypeDecidesWhetherContentIsRawAndRecordsItsEndTag() throws Exception {
        final ArrayList<String> attributes = new ArrayList<>();
        // Collects each attribute value the filter passes on, cut out of the buffer by value
        // offset and length.
        ThrowableBase handler = new ThrowableBase() {
            @Override
            public void onAttribute(char[] buffer, int nameOffset, int nameLength, int nameLine, int nameColumn,
                                    int operatorOffset, int operatorLength, int operatorLine, int operatorColumn,
                                    int valueOffset, int valueLength, int valueOuterOffset, int valueOuterLength, int valueLine, int valueColumn) {
                attributes.add(new String(buffer, valueOffset, valueLength));
            }
        };
        ScriptTagFilter script = new ScriptTagFilter("script", new String[0]);
        char[] tag = "<Script type=text/javascript>".toCharArray();
        ParseState state = new ParseState();
        // Called first with the element name at offset 1 and length 6, before the attribute, as
        // the parser would.
        script.handleSelfClosing(tag, 1, 6, 1, 1, handler, state, false, false);
        // The attribute name is at 8 (length 4), the equals sign at 12 and the unquoted value at
        // 13 with length 15, which is "text/javascript"; this script type marks the content as raw
        // text.
        script.handleStartTag(tag, 8, 4, 1, 8, 12, 1, 1, 12, 13, 15, 13, 15, 1, 13, handler, state);
        assertTrue(state.rawTextPending);
        // The end tag is recorded as written, keeping the "Script" casing, and the pending flag is
        // cleared.
        script.handleEndTag(tag, 1, 6, 1, 1, handler, state);
        assertEquals("</Script>", new String(state.rawTextEndTag));
        assertFalse(state.rawTextPending);
        assertEquals("text/javascript", attributes.get(0));

        char[] plain = "<script type=text/javascript1.5>".toCharArray();
        ParseState other = new ParseState();
        script.handleSelfClosing(plain, 1, 6, 1, 1, handler, other, false, false);
        // Here the value length is 18, covering "text/javascript1.5", which the filter does not
        // treat as raw.
        script.handleStartTag(plain, 8, 4, 1, 8, 12, 1, 1, 12, 13, 18, 13, 18, 1, 13, handler, other);
        assertFalse(other.rawTextPending);
    }

    @Test
    public void scriptScopesResolveThroughParentsAndCallOnlyFunctions() {
        Environment2 global = new Environment2(null, null);
        // The child scope looks names up through the global scope it was made from.
        Environment2 local = global.createChild();
        global.assign("count", new BooleanValue(true));
        assertEquals(new BooleanValue(true), local.lookup("count"));
        // Rebinds the name in the scope that already defines it, so the global scope sees false.
        local.assignRecursive("count", new BooleanValue(false));
        assertEquals(new BooleanValue(false), global.lookup("count"));
        // A name defined nowhere is bound in the child only, and looking it up from the global
        // scope throws.
        local.assignRecursive("fresh", new JsString("x"));
        assertFalse(global.isDefined("fresh"));
        try {
            global.lookup("fresh");
            fail("fresh is bound only in the child scope");
        } catch (IllegalArgumentException expected) {
            assertEquals("fresh is not defined", expected.getMessage());
        }

        InternalPlatformModule module = new InternalPlatformModule();
        // Calling toString returns the module's name; calling any name that is not a property
        // fails with a message naming both the module and the method.
        assertEquals(new JsString("internal.platform"), module.callMethod("toString", global, new ArrayList<>()));
        try {
            module.callMethod("missing", global, new ArrayList<>());
            fail("missing is not a property");
        } catch (IllegalArgumentException expected) {
            assertEquals("internal.platform.missing is not a function.", expected.getMessage());
        }
    }
}
