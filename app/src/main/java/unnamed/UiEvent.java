/*
 * The params map is created per event and starts empty; type is fixed at construction while params
 * stays mutable.
 */
package unnamed;

import java.util.HashMap;

/**
 * A UI command numbered from 1; handlers switch on EnumUtils.ordinal(type). params holds optional
 * extras by name, such as "elementInfo" for the theater.
 */
public final class UiEvent {
    public final int type;
    public final HashMap<String, Object> params = new HashMap<>();

    public UiEvent(int type) {
        this.type = type;
    }
}
