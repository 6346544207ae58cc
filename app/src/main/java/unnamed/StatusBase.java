/*
 * Base class holding one int status code, fixed at construction.
 */
package unnamed;

public class StatusBase {
    public final int status;

    public StatusBase(int status) {
        this.status = status;
    }
}
