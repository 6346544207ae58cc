/*
 * Lets code start activities for a result through whatever owns the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost
{
    Activity getActivity();
    
    void startActivityForResult(Intent intent, int requestCode);
}
