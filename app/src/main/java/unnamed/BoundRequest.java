package unnamed;

/**
 * Wraps a fixed source with a mutable position that starts at 0.
 */
public final class BoundRequest {
    public final Source source;
    public long position;
    
    public BoundRequest(Source source) {
        g90.h(source);
        this.source = source;
        
    }
    
    
}
