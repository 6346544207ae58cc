/*
 * Edits a bookmark's title, URL and parent folder, then saves it off the main thread. initViews
 * fills the fields from the fragment arguments when present, or else from the tab passed to the
 * constructor. onActivityResult takes a new parent folder from the folder picker and refreshes its
 * label. SaveBookmarkTask writes the bookmark, then shows a toast, announces the change through
 * ObserverRegistry and pops this fragment off the back stack.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;

import java.util.List;

import unnamed.AppData;
import unnamed.BaseFragment;
import unnamed.BookmarkBackListener;
import unnamed.BookmarksChangedEvent;
import unnamed.KeyboardUtil;
import unnamed.ObserverRegistry;

public class EditBookmarkFragment extends BaseFragment {

    @BindView
    PuffinToolbar mToolbar;

    @BindView
    EditText mTitleText;

    @BindView
    EditText mUrlText;

    @BindView
    View mUrlTitle;

    @BindView
    View mFolderView;

    @BindView
    TextView mFolderTextView;

    // parent folder ID, 0 for the root bookmarks folder
    public int parentId = 0;

    // ID of the edited bookmark, -1 unless one is passed in the arguments
    public int bookmarkId = -1;

    public String folderTitle;

    public final Tab tab;

    /**
     * A single task instance is held, and an AsyncTask can be executed only once, so a second
     * execute on it throws IllegalStateException.
     */
    public final SaveBookmarkTask saveTask = new SaveBookmarkTask();

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it exists only while a save is
     * running.
     */
    public ProgressDialog progressDialog;

    public EditBookmarkFragment(Tab tab) {
        this.tab = tab;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_edit_bookmark;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(requireContext().getResources().getString(R.string.add_to_bookmark));
        mToolbar.setBackButton(new BookmarkBackListener(this));
        mToolbar.setRightButton(new BookmarkSaveListener(this));

        mFolderView.setOnClickListener(new BookmarkEditListener(this));

        // Arguments take precedence over the tab. Bundle.getInt returns 0 for a missing key, so
        // arguments without MY_ID set bookmarkId to 0 rather than keeping -1, and a missing
        // PARENT_ID means the root folder.
        BaseBundle data = this.getArguments();
        if(data != null) {
            String url = data.getString("URL");
            String title = data.getString("TITLE");
            int parent = data.getInt("PARENT_ID");
            int id = data.getInt("MY_ID");

            mTitleText.setText(title);
            mUrlText.setText(url);
            bookmarkId = id;
            parentId = parent;
        } else {
            mTitleText.setText(tab.getTitle());
            mUrlText.setText(tab.getUrl());
        }

        // The root folder's label comes from a string resource. Any other folder's name is looked
        // up asynchronously by FolderNameTask.
        if(parentId == 0) {
            mFolderTextView.setText(R.string.bookmarks);
        } else
            new FolderNameTask(this).execute();
    }

    @Override
    public final void onActivityResult(int aReq, int aRes, Intent aData) {
        // Only the result code is checked; the request code is ignored. Any RESULT_OK is treated
        // as a folder choice, and aData must then be non-null. A missing folder_id extra falls
        // back to 0, the root.
        switch (aRes) {
        case Activity.RESULT_OK:
            int newParent = aData.getIntExtra("folder_id", 0);

            // When the same folder is picked again, the label is not reloaded.
            if(parentId != newParent) {
                parentId = newParent;

                // also refresh the textview
                if (parentId == 0) {
                    mFolderTextView.setText(R.string.bookmarks);
                } else {
                    new FolderNameTask(this).execute();
                }
            }
            break;
        }
    }

    final class SaveBookmarkTask extends AsyncTask<List<String>, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }

        @Override
        public final Void doInBackground(List<String>... params) {
            // The list must hold title, URL, parent id and bookmark id in that order. Indexes 2
            // and 3 are parsed with Integer.valueOf, which throws NumberFormatException for
            // non-numeric text.
            List<String> values = params[0];
            EditBookmarkFragment.this.getContext();
            AppData.bookmarks.saveBookmark(values.get(0), values.get(1), "",
                    Integer.valueOf(values.get(2)), Integer.valueOf(values.get(3)), false);
            return null;
        }

        @Override
        public final void onPostExecute(Void aVoid) {
            // The dialog is dismissed before the detachment check, so it is closed even when the
            // fragment has lost its activity.
            progressDialog.dismiss();

            Activity activity = getActivity();
            // If the fragment is detached, the toast, the change event and the back-stack pop are
            // all skipped.
            if(activity == null)
                return;
            View v = activity.getCurrentFocus();
            if(v != null)
                KeyboardUtil.hideKeyboard(activity, v);

            Toast.makeText(getActivity(), R.string.done, Toast.LENGTH_SHORT).show();

            // Observers of BookmarksChangedEvent are told to reload, and only then is this screen
            // closed.
            ObserverRegistry.getInstance(getActivity()).post(new BookmarksChangedEvent());
            getParentFragmentManager().popBackStack();
        }
    }
}
