/*
 * Fetches a knowledge list from the network and keeps a local record of which knowledge items have
 * been read. The network call sends the mode and the platform app id to one fixed endpoint and
 * parses the JSON array reply into KnowledgePregnancyModel objects. Read records are written and
 * read through a BaseDAO opened on the "app_common.db" database when the manager is created. The
 * two concerns share no state beyond that DAO.
 */
package com.velnenex.calendar.activity.knowledge;

import android.content.Context;

import com.velnenex.app.common.config.AppConfigManager;
import com.velnenex.calendar.activity.knowledge.model.KnowledgePregnancyModel;
import com.velnenex.calendar.activity.knowledge.model.KnowledgeReadDo;
import com.velnenex.calendar.api.ApiEndpoints;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.framework.context.ContextHolder;
import com.velnenex.framework.common.DaoFactory;
import com.oblatia.sdk.common.database.BaseDAO;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.MapParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 *<p>描述：经期知识管理类
 */ 
public class MenstrualKnowlegeManager extends CalendarBaseManager{
	
	/**
	 * Built per manager instance from ContextHolder's context, not the context passed to the
	 * constructor; database version is 1.
	 */
	BaseDAO dao = new DaoFactory(ContextHolder.getContext(), "app_common.db", 1).getDao();

	public MenstrualKnowlegeManager(Context context) {
		super(context);
	}

	
	/** 
	 * 从网络获取知识列表
	 */
	public HttpResult<List<KnowledgePregnancyModel>> getPregnancyKnowledge(HttpRequest request,int mode){
		// Stays null when any of the three caught exceptions is thrown, so callers must check for
		// null.
		HttpResult<List<KnowledgePregnancyModel>> result = null;
		try{
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mode", String.valueOf(mode));
			params.put("app_id", AppConfigManager.getInstance().getPlatFormAppId());

			// The endpoint enum supplies both the URL and the HTTP method.
			result = requestWithinParseJsonArray(request,ApiEndpoints.PREGNANCY_KNOWLEDGE.getUrl(),ApiEndpoints.PREGNANCY_KNOWLEDGE.getMethod(),
					new MapParams(params),KnowledgePregnancyModel.class);
			
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 
	 * 
	 * <p>功能：保存已阅读的知识
	 * @param krd </p>
	 */
	public int saveReadRecord(KnowledgeReadDo krd) {
		// Passes the DAO's int result back unchanged.
		return dao.insertOrUpdate(krd);
	}
	
	/** 
	 * 
	 * <p>功能：获取已读知识数据列表
	 *  </p>
	 */
	public List<KnowledgeReadDo> getReadRecords(){
		List<KnowledgeReadDo> list = dao.queryAll(KnowledgeReadDo.class);
		// A null from queryAll becomes an empty list, so callers can iterate without a null check.
		if (list != null)
			return list;
		else
			return new ArrayList<KnowledgeReadDo>();
	}
}
