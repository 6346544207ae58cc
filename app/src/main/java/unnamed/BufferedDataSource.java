package unnamed;

/**
 * A source with a buffer of its own.
 */
public interface BufferedDataSource extends DataSource {
}
