/*
 * FrameworkController subclass that adds no members of its own.
 */
package com.velnenex.framework.ui.base;

import com.velnenex.framework.base.FrameworkController;

public class LgController extends FrameworkController {

}
