package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog fragment base of the welcome tutorial.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
