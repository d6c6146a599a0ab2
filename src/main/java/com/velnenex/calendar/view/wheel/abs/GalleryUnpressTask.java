/*
 * Runs when posted and asks the gallery to release its pressed child through dispatchUnpress.
 */
package com.velnenex.calendar.view.wheel.abs;

class GalleryUnpressTask implements Runnable {
	final WheelGallery gallery;

	GalleryUnpressTask(WheelGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.dispatchUnpress();
	}
}
