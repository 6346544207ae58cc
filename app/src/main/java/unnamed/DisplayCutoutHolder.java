/*
 * Value wrapper around a display cutout object whose equality, hash and text form all delegate to
 * the wrapped object, with null accepted as a value.
 */
package unnamed;

import java.util.Objects;

public final class DisplayCutoutHolder {
    public final Object cutout;

    public DisplayCutoutHolder(Object obj) {
        this.cutout = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof, so only another DisplayCutoutHolder can
        // compare equal.
        if (obj == null || DisplayCutoutHolder.class != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.cutout, ((DisplayCutoutHolder) obj).cutout);
    }

    @Override
    public final int hashCode() {
        Object obj = this.cutout;
        // A null cutout hashes to 0, matching equals, which treats two null holders as equal.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
