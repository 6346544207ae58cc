/*
 * Runnable that, when run, passes its stored boolean to the owner's listener through onChanged.
 */
package unnamed;

public final class BooleanCallbackTask implements Runnable {
    public final Owner owner;
    public final boolean value;

    public BooleanCallbackTask(Owner owner, boolean value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        owner.listener.onChanged(this.value);
    }
}
