/*
 * Writes one metrics bean to its table off the main thread and then asks the upload scheduler to
 * run. The dispatcher picks the type code. doInBackground opens the database through
 * ApmDatabaseProvider, casts the bean to the class for that code, and inserts it with the matching
 * DAO. onPostExecute then calls UploadScheduler.trigger.
 */
package com.oblatia.common.apm.core;

import android.content.Context;

import com.oblatia.common.apm.agent.ApmAgent;
import com.oblatia.common.apm.upload.UploadScheduler;
import com.oblatia.common.apm.db.ApmDatabaseProvider;
import com.oblatia.common.apm.db.MetricsBaseBean;
import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.apm.util.ApmLog;
import com.oblatia.common.apm.util.AsyncTaskSerial;

public class DbWriteTask extends AsyncTaskSerial<String, Void, Void> {
    private final MetricsBaseBean bean;
    // selects the table the bean is written to
    private final int type;

    DbWriteTask(MetricsBaseBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            // The provider lookup sits inside the try, so a failure to open the database is
            // handled the same way as a failed insert.
            ApmDatabaseProvider provider = ApmDatabaseProvider.getInstance(ApmAgent.getContext());
            switch (type) {
                case 1:
                    ApmLog.debug(bean.toString());
                    provider.getHttpDao().insert((HttpBean) bean);
                    break;
                case 2:
                    ApmLog.debug(bean.toString());
                    provider.getWebViewDao().insert((WebViewBean) bean);
                    break;
                case 3:
                    ApmLog.debug(bean.toString());
                    provider.getDbDao().insert((DbBean) bean);
                    break;
                case 4:
                    ApmLog.debug(bean.toString());
                    provider.getUiDao().insert((UIBean) bean);
                    break;
                case 5:
                    ApmLog.debug(bean.toString());
                    provider.getExceptionDao().insert((ExceptionBean) bean);
                    break;
                case 6:
                    ApmLog.debug(bean.toString());
                    provider.getPatchDao().insert((PatchBean) bean);
                    break;
                case 7:
                    ApmLog.debug(bean.toString());
                    provider.getEventDao().insert((EventBean) bean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Context context = ApmAgent.getContext();
        UploadScheduler.getInstance().trigger(context);
    }
}
