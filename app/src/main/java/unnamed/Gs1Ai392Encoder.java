package unnamed;

public final class Gs1Ai392Encoder extends Gtin14Encoder {

    @Override
    public String encode() throws EncodingException, InvalidInputException {
        // Input shorter than 48 is rejected before anything is read at offset 48 or 50.
        if (this.input.size < 48) {
            throw InvalidInputException.INVALID_LENGTH;
        }
        StringBuilder builder = new StringBuilder();
        appendGtinPrefix(8, builder);
        Gs1Reader reader = this.reader;
        int value = reader.readInt(48, 2);
        // Appends "(392", the two-wide value read at 48, and ")", followed by the element read
        // from 50.
        builder.append("(392").append(value).append(')');
        return builder.append(reader.readElement(50, null).value).toString();
    }

    public Gs1Ai392Encoder(EncoderInput input) {
        super(input);
    }
}
