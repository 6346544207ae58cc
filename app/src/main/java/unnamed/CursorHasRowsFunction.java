/*
 * Mapper that turns a Cursor into a Boolean that is true when the cursor has at least one row.
 */
package unnamed;

import android.database.Cursor;

public final class CursorHasRowsFunction implements EventDbHelper.Mapper {
    @Override
    public final Object apply(Object obj) {
        return ((Cursor) obj).getCount() > 0;
    }
}
