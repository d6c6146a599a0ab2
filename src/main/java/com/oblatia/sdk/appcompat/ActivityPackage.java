/*
 * Factory that creates the plugins one activity's ActivityDelegate registers.
 */
package com.oblatia.sdk.appcompat;

import java.util.List;

public interface ActivityPackage {
    List<ActivityPlugin> createPlugins(AppActivity activity, ISuperActivityHandler handler);
}
