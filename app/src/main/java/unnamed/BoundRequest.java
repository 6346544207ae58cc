/*
 * Pairs a non-null DataSource with a mutable position that starts at zero.
 */
package unnamed;

public final class BoundRequest {
    public final DataSource source;
    public long position;
    
    public BoundRequest(DataSource source) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(source);
        this.source = source;
        
    }
    
    
}
