/*
 * Cancellable that also exposes a CancellationException through getCancellation.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CancellationSource extends Cancellable {
   CancellationException getCancellation();
}
