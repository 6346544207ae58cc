/*
 * Shows the dialog stored in customDialog or, when none is set, an empty alert dialog it builds
 * itself, and passes cancellations to cancelListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public final class AlertDialogFragment extends DialogFragment {

  public Dialog customDialog;
  public DialogInterface.OnCancelListener cancelListener;
  public AlertDialog fallbackDialog;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = customDialog;
    if (dialog == null) {
      // Without a supplied dialog, fall back to an empty alert dialog
      setShowsDialog(false);
      // The fallback is built at most once per fragment, and later onCreateDialog calls return the
      // same instance.
      if (fallbackDialog == null) {
        Activity activity = getActivity();
        // The builder needs the host activity, so this path requires the fragment to be attached.
        Preconditions.checkNotNull(activity);
        fallbackDialog = new AlertDialog.Builder(activity).create();
      }
      return fallbackDialog;
    }
    return dialog;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    DialogInterface.OnCancelListener listener = cancelListener;
    if (listener != null) {
      listener.onCancel(dialog);
    }
  }

  @Override
  public final void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
  }
}
