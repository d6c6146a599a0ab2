/*
 * Runs ImagePicker.openGallery on a new thread for the gallery choice in ImageSourceClickListener.
 */
package com.syrora.utils;

class PickImageThread extends Thread
{
    final ImageSourceClickListener parent;

    PickImageThread(ImageSourceClickListener parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        this.parent.owner.openGallery();
    }
}
