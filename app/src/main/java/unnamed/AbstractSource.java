package unnamed;

public abstract class AbstractSource
{
    public final BitField config;
    public final FieldDecoder helper;

    public abstract String readText() throws DataNotFoundException, InvalidFormatException;

    public AbstractSource(final BitField config) {
        this.config = config;
        // The decoder is built from the same config as this source.
        this.helper = new FieldDecoder(config);
    }
}
