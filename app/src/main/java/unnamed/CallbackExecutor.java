/*
 * A plain Executor under its own interface name, adding no methods.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface CallbackExecutor extends Executor {
}
