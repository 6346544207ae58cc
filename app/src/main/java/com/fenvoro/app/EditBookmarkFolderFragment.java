/*
 * Lists bookmark folders vertically so a location can be picked, and hands the toolbar's back and
 * right buttons to folder listeners. The arguments bundle must be present. The adapter starts from
 * PARENT_ID, and its cursor is closed when the fragment is destroyed.
 */
package com.fenvoro.app;

import android.os.BaseBundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinPlus.R;

import unnamed.BaseFragment;
import unnamed.BookmarkFolderAdapter;
import unnamed.FolderBackListener;
import unnamed.FolderRightButtonListener;

public class EditBookmarkFolderFragment extends BaseFragment {

  public BookmarkFolderAdapter adapter;

  @BindView
  PuffinToolbar mToolbar;

  @BindView
  RecyclerView mRecyclerView;

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_edit_bookmark_folder;
  }

  @Override
  public final void initViews() {
    BaseBundle args = getArguments();
    String url = args.getString("URL");
    String title = args.getString("TITLE");
    // getInt returns 0 when a key is missing.
    int parentId = args.getInt("PARENT_ID");
    int myId = args.getInt("MY_ID");

    getContext();
    // orientation 1 is vertical
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
    adapter = new BookmarkFolderAdapter(parentId);
    mRecyclerView.setAdapter(adapter);
    mToolbar.setTitle(requireContext().getResources().getString(R.string.location));
    mToolbar.setBackButton(new FolderBackListener(this));
    mToolbar.setRightButton(new FolderRightButtonListener(this));
  }

  @Override
  public final void onRelease() {
  }

  @Override
  public final void onDestroy() {
    // The cursor is closed and cleared before super.onDestroy, so it is released once.
    if (adapter.cursor != null) {
      adapter.cursor.close();
      adapter.cursor = null;
    }
    super.onDestroy();
  }
}
