/*
 * Dialog click listener that answers a page's save-password prompt by passing the request's native
 * pointer and response code 1 back to the page, whichever button index was clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public final class SavePasswordClickListener implements DialogInterface.OnClickListener {
	public final PuffinPage.SavePasswordRequest request;

	public SavePasswordClickListener(PuffinPage.SavePasswordRequest savePasswordRequest) {
		this.request = savePasswordRequest;
	}

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int i) {
		PuffinPage.SavePasswordRequest request = this.request;
		request.page.nativeRespondAskSavePassword(request.nativePtr, 1);
	}
}
