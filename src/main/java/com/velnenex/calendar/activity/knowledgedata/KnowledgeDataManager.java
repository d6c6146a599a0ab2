/*
 * Data access for knowledge content. It makes a network request for the knowledge list by mode and
 * reads and writes read records through a DAO opened on app_common.db version 1. Network and parse
 * failures return null instead of throwing, and an empty query returns an empty list.
 */
package com.velnenex.calendar.activity.knowledgedata;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.common.CommonDatabaseHelper;
import com.oblatia.sdk.common.database.BaseDAO;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.calendar.activity.knowledge.model.KnowledgePregnancyModel;
import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.mananger.CalendarBaseManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgeDataManager extends CalendarBaseManager {

    BaseDAO dao = null;

    public KnowledgeDataManager(Context context) {
        super(context);
        // The DAO is opened with AppContextProvider's context rather than the context passed in.
        dao = new CommonDatabaseHelper(AppContextProvider.getContext(), "app_common.db", 1).getDao();
    }

    /**
     * 请求数据
     * @param httpHelper
     * @param mode
     * @return
     */
    public HttpResult<List<KnowledgePregnancyModel>> requestKnowledgeList(HttpHelper httpHelper, int mode) {
        try {
            // The request is form-encoded with two fields: mode and the platform app id.
            HashMap<String, String> params = new HashMap<>();
            params.put("mode",String.valueOf(mode));
            params.put("app_id", UserManager.getInstance().getPlatFormAppId());
            // The URL and HTTP method both come from ApiUrl.gestationKnowledgeHome, and the JSON
            // array is parsed into KnowledgePregnancyModel items.
            return requestWithinParseJsonArray(httpHelper, ApiUrl.gestationKnowledgeHome.getUrl(), ApiUrl.gestationKnowledgeHome.getMethod(),new FormRequestBody(params), KnowledgePregnancyModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after an HttpException, ParseException or IOException; callers must treat null
        // as a failed request.
        return null;
    }

    /**
     * 读取阅读记录
     * @return
     */
    public List<KnowledgeReadDo> getReadRecords() {
        List<KnowledgeReadDo> list = dao.queryAll(KnowledgeReadDo.class);
        // A null from queryAll becomes an empty list, so callers can iterate without a null check.
        return list == null? new ArrayList<>():list;
    }

    /**
     * 写入数据
     * @param mdo
     * @return
     */
    public int saveReadRecord(KnowledgeReadDo mdo) {
        // Returns the DAO's insertOrUpdate result unchanged.
        return this.dao.insertOrUpdate(mdo);
    }
}
