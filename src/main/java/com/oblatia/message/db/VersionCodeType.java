/*
 * Returns a number picked by which app build AppEnvironment reports, checked in primary, secondary
 * and tertiary order, and 1 when none of them match.
 */
package com.oblatia.message.db;

import com.oblatia.framework.common.AppEnvironment;

public class VersionCodeType {

    public static int getV61() {
        if (AppEnvironment.isPrimaryApp()){
            return 90;
        }else if (AppEnvironment.isSecondaryApp()){
            return 29;
        }else if (AppEnvironment.isTertiaryApp()){
            return 41;
        }else{
            return 1;
        }
    }

}
