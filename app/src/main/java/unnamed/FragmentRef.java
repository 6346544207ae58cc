/*
 * Pairs a weakly held EditBookmarkFragment with a Bundle of arguments, so holding this object does
 * not by itself keep the fragment reachable.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenvoro.app.EditBookmarkFragment;

import java.lang.ref.WeakReference;

public final class FragmentRef {

    public final WeakReference<Fragment> targetRef;
    public final Bundle arguments;

    public FragmentRef(EditBookmarkFragment fragment, Bundle bundle) {
        targetRef = new WeakReference<>(fragment);
        this.arguments = bundle;
    }
}
