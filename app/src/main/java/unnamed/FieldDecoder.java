/*
 * Decodes bits into text with a small state machine whose methods share state. readElement resets
 * buffer, position and mode, then calls the parser for the current mode, numeric first. It stops
 * when a parser reads FNC1 or makes no progress. Each parser reads characters while it can, then a
 * latch that picks the next mode. The fields are per-call state, so one decoder cannot decode two
 * elements at once.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;

/**
 * Reads the general-purpose data of a GS1 DataBar Expanded bit stream: runs of numeric,
 * alphanumeric and ISO/IEC 646 characters, with latches between them, up to an FNC1 or the end.
 */
public final class FieldDecoder {
    private static final int NUMERIC = 0;
    private static final int ALPHA = 1;
    private static final int ISO_IEC_646 = 2;
    private static final String ISO_PUNCTUATION = "!\"%&'()*+,-./:;<=>?_ ";
    private static final String ALPHA_PUNCTUATION = "*,-./";

    public final BitArray information;
    private final StringBuilder buffer = new StringBuilder();
    private int position;
    private int encoding;
    private boolean finished;

    public FieldDecoder(BitArray information) {
        this.information = information;
    }

    /**
     * The unsigned number in the bits from pos on, most significant first.
     */
    public int readNumber(int pos, int bits) {
        // Example: bits 1, 0, 1 with bits 3 give 4 + 1 = 5.
        int value = 0;
        for (int i = 0; i < bits; i++) {
            if (information.get(pos + i)) {
                value |= 1 << (bits - i - 1);
            }
        }
        return value;
    }

    /**
     * Decodes from pos on, after the text remaining carried over (may be null).
     */
    public Field readElement(int pos, String remaining) throws FormatException {
        buffer.setLength(0);
        if (remaining != null) {
            buffer.append(remaining);
        }
        position = pos;
        encoding = NUMERIC;
        finished = false;
        while (!finished) {
            int start = position;
            if (encoding == ALPHA) {
                parseCharacters(false);
            } else if (encoding == ISO_IEC_646) {
                parseCharacters(true);
            } else {
                parseNumeric();
            }
            // No progress and no FNC1 means neither a character nor a latch fits here, so the loop
            // stops rather than spin forever.
            if (start == position && !finished) {
                break;
            }
        }
        return new Field(position, buffer.toString());
    }

    private void parseNumeric() throws FormatException {
        int size = information.getSize();
        while (isStillNumeric(position)) {
            BoundedIntPair numeric;
            // Fewer than 7 bits left: a 4-bit value is one digit, value - 1, followed by an end
            // marker, and 0 ends the field at once. Example: 0110 gives 5.
            if (position + 7 > size) {
                int value = readNumber(position, 4);
                numeric = new BoundedIntPair(size, value == 0 ? 10 : value - 1, 10);
            } else {
                int value = readNumber(position, 7);
                // Two digits are packed as 8 + 11 * first + second. Example: 59 gives 51 / 11 = 4
                // and 51 % 11 = 7.
                numeric = new BoundedIntPair(position + 7, (value - 8) / 11, (value - 8) % 11);
            }
            position = numeric.newPosition;
            // 10 stands for FNC1, which ends the field.
            if (numeric.primary == 10) {
                finished = true;
                return;
            }
            buffer.append(numeric.primary);
            if (numeric.secondary == 10) {
                finished = true;
                return;
            }
            buffer.append(numeric.secondary);
        }
        // Four zero bits, or zeros up to the end, latch to the alphanumeric set.
        if (isZeroRun(position, 4, 1)) {
            encoding = ALPHA;
            position += 4;
        }
    }

    private boolean isStillNumeric(int pos) {
        if (pos + 7 > information.getSize()) {
            return pos + 4 <= information.getSize();
        }
        // A 7-bit value of 8 or more has one of its top four bits set, so four zeros are a latch
        // instead.
        return information.get(pos) || information.get(pos + 1) || information.get(pos + 2) || information.get(pos + 3);
    }

    private void parseCharacters(boolean iso) throws FormatException {
        int size = information.getSize();
        while (true) {
            // -1 means fewer than 5 bits remain, and the value >= 0 tests below then stop the
            // longer reads as well.
            int value = position + 5 <= size ? readNumber(position, 5) : -1;
            // 5-bit values 5 to 14 are the digits 0 to 9 in both sets. Example: 7 gives '2'.
            if (value >= 5 && value < 16) {
                position += 5;
                if (value == 15) {
                    finished = true;
                    return;
                }
                buffer.append((char) ('0' + value - 5));
            } else if (!iso && value >= 0 && position + 6 <= size && (value = readNumber(position, 6)) >= 32 && value < 63) {
                position += 6;
                buffer.append(value < 58 ? (char) (value + 33) : ALPHA_PUNCTUATION.charAt(value - 58));
            } else if (iso && value >= 0 && position + 7 <= size && (value = readNumber(position, 7)) >= 64 && value < 116) {
                position += 7;
                buffer.append((char) (value < 90 ? value + 1 : value + 7));
            } else if (iso && value >= 0 && position + 8 <= size && (value = readNumber(position, 8)) >= 232 && value < 253) {
                position += 8;
                buffer.append(ISO_PUNCTUATION.charAt(value - 232));
            } else {
                break;
            }
        }
        if (isZeroRun(position, 3, 3)) {
            position += 3;
            encoding = NUMERIC;
        } else if (position + 1 <= size && isLatch646(position)) {
            // The 00100 latch toggles between the two character sets. A latch cut off by the end
            // leaves position at the end.
            position = Math.min(position + 5, size);
            encoding = iso ? ALPHA : ISO_IEC_646;
        }
    }

    /**
     * True when the bits from pos are all zero, for count bits or up to the end, and at least
     * minimum bits remain.
     */
    private boolean isZeroRun(int pos, int count, int minimum) {
        if (pos + minimum > information.getSize()) {
            return false;
        }
        for (int i = 0; i < count && pos + i < information.getSize(); i++) {
            if (information.get(pos + i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The 00100 latch between the alphanumeric and ISO/IEC 646 sets.
     */
    private boolean isLatch646(int pos) {
        for (int i = 0; i < 5 && pos + i < information.getSize(); i++) {
            // Bit 2 must be set and the others clear. Bits past the end are skipped, so a
            // truncated 00 prefix still matches.
            if (information.get(pos + i) != (i == 2)) {
                return false;
            }
        }
        return true;
    }

    public static final class Field extends ValueBase {
        public final String value;

        public Field(int newPosition, String value) {
            super(newPosition);
            this.value = value;
        }
    }
}
