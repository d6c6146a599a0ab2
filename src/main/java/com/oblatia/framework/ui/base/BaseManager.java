package com.oblatia.framework.ui.base;

import com.velnenex.framework.base.FrameworkManager;

/**
 * The base of the UI layer's managers: a FrameworkManager (its request helpers) under the name
 * the UI layer's managers extend; a subclass says which HTTP protocol its requests use.
 */
public abstract class BaseManager extends FrameworkManager {
}
