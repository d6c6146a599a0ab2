package com.oblatia.framework.ui.base;

import com.velnenex.framework.base.FrameworkController;

/**
 * The base of the UI layer's controllers: a FrameworkController (its task queues and requester)
 * under the name the UI layer's controllers extend.
 */
public class BaseController extends FrameworkController {
}
