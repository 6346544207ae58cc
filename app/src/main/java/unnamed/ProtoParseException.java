/*
 * An IOException for parse failures, with static factories that each return, not throw, an
 * exception with a fixed message: negative embedded size, invalid UTF-8, general failure, or input
 * ending mid-field. The throw site decides when to throw the returned value.
 */
package unnamed;

import java.io.IOException;

public class ProtoParseException extends IOException {
    public static final int DEFAULT_VALUE = 0;

    public ProtoParseException(String message) {
        super(message);
    }

    public static ProtoParseException negativeEmbeddedSize() {
        return new ProtoParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    public static ProtoParseException invalidUtf8() {
        return new ProtoParseException("Protocol message had invalid UTF-8.");
    }

    public static ProtoParseException parseFailure() {
        return new ProtoParseException("Failed to parse the message.");
    }

    public static ProtoParseException unexpectedEnd() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
    }
}
