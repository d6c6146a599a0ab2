/*
 * Abstract base for managers that adds no members to FrameworkManager.
 */
package com.velnenex.period.base;

import com.velnenex.framework.base.FrameworkManager;

public abstract class LgManager extends FrameworkManager {
}
