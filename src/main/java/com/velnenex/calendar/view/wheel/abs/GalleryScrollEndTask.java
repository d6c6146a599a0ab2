/*
 * Runs when scrolling ends and re-enables selection notifications before firing the pending
 * selectionChanged callback.
 */
package com.velnenex.calendar.view.wheel.abs;

class GalleryScrollEndTask implements Runnable {
	final WheelGallery gallery;

	GalleryScrollEndTask(WheelGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.suppressSelectionChanged = false;
		gallery.selectionChanged();
	}
}
