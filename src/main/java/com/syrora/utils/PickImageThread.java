package com.syrora.utils;

class PickImageThread extends Thread
{
    final ImageSourceClickListener parent;

    PickImageThread(ImageSourceClickListener paramImageSourceClickListener)
    {
        this.parent = paramImageSourceClickListener;
    }

    public void run()
    {
        this.parent.owner.openGallery();
    }
}
