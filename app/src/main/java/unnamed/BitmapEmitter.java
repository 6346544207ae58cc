package unnamed;

import android.graphics.Bitmap;

public final class BitmapEmitter implements BitmapHolder.Source {

	public final Object bitmap;

	public BitmapEmitter(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Sends the bitmap once with onNext and never signals completion or error.
	 */
	@Override
	public final void accept(Object subscriber) {
		ResultSubscriber subscriber2 = (ResultSubscriber) subscriber;
		subscriber2.onNext(bitmap);
	}

}
