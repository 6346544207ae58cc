/*
 * Event source that, for each subscriber it is given, calls onNext once with the bitmap stored at
 * construction.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapEmitter implements EventStream.Source {

	public final Object bitmap;

	public BitmapEmitter(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public final void accept(Object subscriber) {
		Subscriber subscriber2 = (Subscriber) subscriber;
		// Only onNext is called here; no completion or error signal follows.
		subscriber2.onNext(bitmap);
	}

}
