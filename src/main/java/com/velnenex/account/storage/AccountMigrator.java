/*
 * Moves legacy login tokens from the saver preference file into the Token format, and schedules a
 * delayed phone-binding migration. getInstance stores the application context in a static field
 * that MigrateTask also reads, so getInstance must run before that task. migrateIfNeeded is
 * guarded by AccountDataSaver's user_migrate flag, and scheduleMigration by a hasMigrate flag that
 * MigrateTask sets.
 */
package com.velnenex.account.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.model.Token;

/**
 * Description：专门处理历史遗留数据搬运工作
 */
public class AccountMigrator {

    private static AccountMigrator instance;
    static Context appContext;

    public static AccountMigrator getInstance() {
        if (instance == null) {
            appContext = FrameworkApplication.getContext();
            instance = new AccountMigrator();
        }
        return instance;
    }


    /**
     * 如果未迁移，再迁移
     */
    public void migrateIfNeeded() {
        AccountDataSaver instance = AccountDataSaver.getInstance(appContext);
        boolean isMigrated = instance.isMigrated();
        if (!isMigrated) {
            // Slots are tried in the order 2, 4, 1. The migrated flag is set afterwards even if a
            // slot failed, because migrateSlot catches its own errors.
            int[] ids = {2, 4, 1};
            for (int id : ids) {
                migrateSlot(id);
            }
            instance.setMigrated(true);
        }
    }

    public void scheduleMigration(){
        boolean userId = UserController.getInstance().hasUserId(appContext);
        boolean hasMigrate = SharedPrefUtil.getBoolean(appContext, "hasMigrate", false);
        if (userId && !hasMigrate){
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one. The task runs after 5000 ms.
            new Handler().postDelayed(new MigrateTask(this), 5000);
        }

    }

    private void migrateSlot(int id) {
        try {
            Token converted = new Token();
            SharedPreferences sp = appContext.getSharedPreferences("saver", Context.MODE_PRIVATE);
            String tokenJson = sp.getString("s" + id, "");
            // An empty or missing s+id entry means there is nothing to move. The entry is removed
            // only after the converted token is saved, so a failure keeps it.
            if (TextUtils.isEmpty(tokenJson)) {
                return;
            }
            Token.TokenOld token = JSON.parseObject(tokenJson, Token.TokenOld.class);
            convertToken(converted, token);
            converted.save(appContext);
            sp.edit().remove("s" + id).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Token convertToken(Token token, Token.TokenOld tokenOld) {
        token.uid = tokenOld.uid;
        token.expires = tokenOld.expires_in;
        token.gender = tokenOld.gender;
        token.name = tokenOld.name;
        token.token = tokenOld.access_token;
        token.unionid = tokenOld.unionid;
        return token;
    }


}
