/*
 * A RecyclerView list of bookmark folders to choose a destination from. The constructor renumbers
 * the folders under the database lock and then queries them. Row 0 is a fixed root entry and row n
 * shows cursor row n - 1. selectedId is shared by binding and the click handlers: a tap stores the
 * row's id and rebinds every row, so only one stays checked.
 */
package unnamed;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvoro.puffinPlus.R;

/**
 * The folders a bookmark can go to: the root first, then every folder in tree order, indented
 * by its depth. A tap selects the folder.
 */
public final class BookmarkFolderAdapter extends RecyclerView.Adapter<BookmarkFolderAdapter.FolderHolder> {
    public Cursor cursor;
    public int selectedId;

    public BookmarkFolderAdapter(int selectedId) {
        this.selectedId = selectedId;
        BookmarkDatabase database = AppData.bookmarks.store;
        // Numbers the folders in tree order first, as the start page's edits do.
        synchronized (database) {
            database.folderIdCounter = 0;
            // The counter reset and the renumbering sit in one block synchronized on the database,
            // so other code locking it never sees the counter between the two steps.
            database.assignFolderIds(0, 1);
        }
        cursor = database.queryFolders();
    }

    @Override
    public final int getItemCount() {
        // One more than the cursor rows, for the root entry; with no cursor the list is empty.
        return cursor == null ? 0 : cursor.getCount() + 1;
    }

    @Override
    public final FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public final void onBindViewHolder(FolderHolder holder, int position) {
        CheckedTextView view = holder.text;
        final int id;
        int level = 0;
        if (position == 0) {
            id = 0;
            view.setText(R.string.bookmarks);
        } else {
            cursor.moveToPosition(position - 1);
            id = cursor.getInt(0);
            view.setText(cursor.getString(5));
            level = cursor.getInt(8);
        }
        // Each level adds 24dp of start padding. A row at level 0 gets 24dp and one at level 2
        // gets 72dp, which is 48 and 144 pixels at density 2.
        int indent = (int) (24 * view.getResources().getDisplayMetrics().density);
        view.setPaddingRelative(indent * (level + 1), view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        view.setChecked(id == selectedId);
        view.setOnClickListener(v -> {
            selectedId = id;
            notifyDataSetChanged();
        });
    }

    public static final class FolderHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public FolderHolder(View view) {
            super(view);
            text = (CheckedTextView) view;
        }
    }
}
