/*
 * A template for overlay fragments. onCreateView calls initViews only after ButterKnife has bound
 * the views, and onDestroyView runs onRelease before unbinding, so bound fields are valid in both
 * hooks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A full-screen fragment shown over the page: inflates getLayoutId(), binds its views, then lets
 * the subclass set them up. onRelease runs when the view is torn down.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void onRelease();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Touches must not fall through to the page underneath.
        view.setClickable(true);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        onRelease();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Does nothing by default; a subclass overrides it to handle back presses.
     */
    public void onBackPressed() {
    }
}
