/*
 * Declares the Room database that keeps the seven metric kinds, one table per bean class, and
 * exposes one DAO getter per table. DbWriteTask uses these getters to insert rows. Room supplies
 * the concrete subclass, ApmDatabase_Impl, which builds each DAO on first use.
 */
package com.oblatia.common.apm.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.oblatia.common.apm.db.dbpref.DbDao;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.eventpref.EventDao;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.exception.ExceptionDao;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.networkpref.HttpDao;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.patchpref.PatchDao;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.uipref.UIDao;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.db.webperf.WebViewDao;

/**
 * Version 9 is the same number ApmDatabase_Impl passes to its open helper delegate. Setting
 * exportSchema to false stops Room from writing a schema file at build time.
 */
@Database(
        entities = {
                HttpBean.class,
                WebViewBean.class,
                DbBean.class,
                UIBean.class,
                ExceptionBean.class,
                PatchBean.class,
                EventBean.class
        },
        exportSchema = false,
        version = 9)
public abstract class ApmDatabase extends RoomDatabase {

    public abstract HttpDao getHttpDao();

    public abstract WebViewDao getWebViewDao();

    public abstract DbDao getDbDao();

    public abstract UIDao getUiDao();

    public abstract ExceptionDao getExceptionDao();

    public abstract PatchDao getPatchDao();

    public abstract EventDao getEventDao();

}
