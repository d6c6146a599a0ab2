/*
 * Runnable posted by AccountMigrator.scheduleMigration. It runs BindPhoneManager's migration with
 * the shared application context and then sets hasMigrate, so later scheduling calls skip it.
 */
package com.velnenex.account.storage;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;

class MigrateTask implements Runnable {
    final AccountMigrator owner;

    MigrateTask(AccountMigrator migrator) {
        this.owner = migrator;
    }

    @Override
    public void run() {
        BindPhoneManager.getInstance(AccountMigrator.appContext).migrate(AccountMigrator.appContext, null);
        SharedPrefUtil.putBoolean(AccountMigrator.appContext, "hasMigrate", true);
    }
}
