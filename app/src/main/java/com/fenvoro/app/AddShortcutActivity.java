/*
 * Shows an AddShortcutFragment in mode 2 for a title taken from the launching intent's "name"
 * extra, and finishes the activity once the back stack is empty. The title is read only on first
 * creation. The next onStart copies it into titleText and then clears it, so later starts leave
 * the user's edits alone. After recreation the restored fragment is kept and no new one is added.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvoro.puffinPlus.R;
import com.fenvoro.tab.Tab;

import java.util.ArrayList;

import unnamed.AppFragmentManager;

public class AddShortcutActivity extends FragmentActivity
    implements FragmentManager.OnBackStackChangedListener {

  /**
   * A minimal Tab that carries only a title; a null title becomes an empty string and the URL is
   * always empty.
   */
  public static class DummyTab extends Tab {
      public final String title;

      public DummyTab(String title) {
        super(false);
        this.title = title != null ? title : "";
      }

      @Override
      public final String getTitle() {
        return title;
      }

      @Override
      public final String getUrl() {
        return "";
      }
  }

  public String pendingTitle;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      pendingTitle = getIntent().getStringExtra("name");
    }

    setContentView(R.layout.activity_add_shortcut);

    FragmentManager fragmentManager = getSupportFragmentManager();
    fragmentManager.addOnBackStackChangedListener(this);
    if (savedInstanceState != null) {
      // The restored fragment is already on the back stack, and adding another would stack a
      // duplicate.
      return;
    }

    AddShortcutFragment fragment = new AddShortcutFragment(new DummyTab(pendingTitle), 2);
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.add(R.id.global_view, fragment, "AddShortcutFragment");
    // Added to the back stack so back pops the fragment; onBackStackChanged then finishes the
    // activity when the back stack is empty.
    transaction.addToBackStack(null);
    transaction.commit();
  }

  @Override
  public final void onStart() {
    super.onStart();

    if (pendingTitle != null) {
      EditText titleText = findViewById(R.id.titleText);
      titleText.setText(pendingTitle);
      pendingTitle = null;
    }
  }

  @Override
  public final void onBackStackChanged() {
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      finish();
    }
  }

}
