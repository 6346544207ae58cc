/*
 * Searches a CharSequence for the earliest occurrence of any string in a list, taking the text and
 * a start index as the two Object arguments of invoke. A lone case-sensitive string goes to
 * StringSearch.indexOf. Every other case clamps the start and walks positions through a
 * ClosedIntRange, trying each candidate in list order at each position. Both paths build a
 * ValuePair of position and matched string, which is turned into position and matched length on
 * return. The constructor sets strings and ignoreCase, and invoke only reads them.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Finds the first index at or after start where any of strings occurs. Returns (index, matched
 * length), or null if nothing matches.
 */
public final class IndexOfFunction extends LongBase implements BinaryFunction {

    /**
     * Read on every invoke call. An empty list takes the general path, matches at no position and
     * yields null.
     */
    public final List<String> strings;

    /**
     * When true, even a single string takes the position scan instead of StringSearch.indexOf.
     */
    public final boolean ignoreCase;

    public IndexOfFunction(List<String> list, boolean ignoreCase) {
        super(2);
        this.strings = list;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object receiver, Object start) {
        Object obj;
        CharSequence charSequence = (CharSequence) receiver;
        // Any Number is accepted and narrowed with intValue, so a Long outside int range wraps
        // before use.
        int index = ((Number) start).intValue();
        Objects2.checkParameterNotNull("$this$$receiver", charSequence);
        boolean ignoreCase = this.ignoreCase;
        List<String> list = this.strings;
        ValuePair<Integer, String> match = null;
        // A single case-sensitive string goes through StringSearch.indexOf.
        if (!ignoreCase && list.size() == 1) {
            int size = list.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String single = list.get(0);
            // Only a non-negative result counts as a match. On this path the start is passed as
            // given, without the clamping the other branch applies.
            int foundIndex = StringSearch.indexOf(charSequence, single, index, 4);
            if (foundIndex >= 0) {
                match = new ValuePair<>(Integer.valueOf(foundIndex), single);
            }
        } else {
            // Negative starts are clamped to 0.
            if (index < 0) {
                index = 0;
            }
            SteppedRange range = new ClosedIntRange(index, charSequence.length());
            // Strings are compared with StringSearch.regionMatches; other CharSequences use
            // regionMatchesImpl.
            if (charSequence instanceof String) {
                int step = range.step;
                int last = range.last;
                if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                    while (true) {
                        int nextIndex = index + step;
                        // At each position the candidates are tried in list order. The earliest
                        // position wins, and at a tie the earlier entry wins: "xabc" with
                        // ["abc","ab"] gives (1, 3).
                        Iterator<String> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            String candidate = (String) obj;
                            String text = (String) charSequence;
                            if (StringSearch.regionMatches(index, candidate.length(), candidate, text, ignoreCase)) {
                                break;
                            }
                        }
                        // obj is null only when the iterator ran out, so a non-null value is the
                        // first candidate that matched here.
                        String matched = (String) obj;
                        if (matched != null) {
                            match = new ValuePair<>(Integer.valueOf(index), matched);
                            break;
                        }
                        // The loop stops after checking last. The step test above skips an empty
                        // range.
                        if (index == last) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
            } else {
                // Same walk as the String branch. Only the comparison call differs.
                int step = range.step;
                int last = range.last;
                if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                    while (true) {
                        int nextIndex = index + step;
                        Iterator<String> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                obj = null;
                                break;
                            }
                            obj = it.next();
                            String candidate = (String) obj;
                            if (StringSearch.regionMatchesImpl(candidate, charSequence, index, candidate.length(), ignoreCase)) {
                                break;
                            }
                        }
                        String matched = (String) obj;
                        if (matched != null) {
                            match = new ValuePair<>(Integer.valueOf(index), matched);
                            break;
                        }
                        if (index == last) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
            }
        }
        if (match != null) {
            // The matched string is reduced to its length. With ignoreCase the length is the
            // candidate's own, not re-measured from the text.
            return new ValuePair<>(match.first, Integer.valueOf(match.second.length()));
        }
        // Reached when nothing matched: an empty list, a start beyond the range's last position,
        // or a negative result from StringSearch.indexOf.
        return null;
    }
}
