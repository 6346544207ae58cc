/*
 * List subtype adding asPlainList, getItem and unmodifiable, all left to implementers.
 */
package unnamed;

import java.util.List;

public interface ListViewWrapper extends List {
    List asPlainList();
    Object getItem(int position);
    ListViewWrapper unmodifiable();
}
