package com.velnenex.menstrualcycle;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Fresco's native library loader on the JVM: Robolectric gives the app no native
 * library directory, so SoLoader starts with no sources and loads nothing (its own test mode).
 * Named in robolectric.properties, so the app's start initialises Fresco through it.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
