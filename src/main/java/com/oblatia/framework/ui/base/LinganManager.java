package com.oblatia.framework.ui.base;

import android.content.Context;

import com.velnenex.framework.base.FrameworkManager;

/**
 * Base of the framework's data managers: the HTTP requests of FrameworkManager, with the context
 * the subclass keeps.
 */
public abstract class LinganManager extends FrameworkManager {

    protected Context context;
}
