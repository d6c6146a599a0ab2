/*
 * Content provider that describes its database through a DaoConfig: the file menstrual.db at
 * schema version 4 under this authority, with every upgrade handed to DatabaseUpgradeUtil.
 */
package com.velnenex.menstrualcycle.application;

import android.content.Context;

import com.oblatia.sdk.common.database.BaseContentProvider;
import com.oblatia.sdk.common.database.BaseDatabase;
import com.oblatia.sdk.common.database.DaoConfig;
import com.oblatia.sdk.common.database.DatabaseUpgradeUtil;

public class McContentProvider extends BaseContentProvider {

    public static final String AUTHORITY = "com.velnenex.menstrualcycle";

    @Override
    protected DaoConfig genDaoConfig() {
        MyDaoConfig dbConfig = new MyDaoConfig(getContext());
        dbConfig.setDbName("menstrual.db");
        dbConfig.setDbVersion(4);

        return dbConfig;
    }

    private class MyDaoConfig extends DaoConfig {


        public MyDaoConfig(Context context) {
            super(context);
        }

        /**
         * Both version numbers are ignored; every upgrade path calls the same
         * DatabaseUpgradeUtil.upgrade.
         */
        @Override
        public void onUpgrade(BaseDatabase db, int oldVersion, int newVersion) {
            DatabaseUpgradeUtil.upgrade(db);
        }

        @Override
        public String getAuthority() {
            return AUTHORITY;
        }

        @Override
        public Class<?>[] getAllTableClassList() {
            // No table classes are registered, so the list is empty.
            return new Class[]{

            };
        }

    }

}
