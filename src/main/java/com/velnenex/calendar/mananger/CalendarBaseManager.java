/*
 * Base for the calendar managers. It keeps one lazily built CommonHttpProtocol whose params feed
 * the protocol of every request, and it sends requests through HttpHelper, optionally parsing a
 * JSON body into one object or a list. It also sorts analysis models by icon and holds one
 * CalendarOrmHelper, which it reopens whenever the current key from CalendarSettings changes.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.ui.base.BaseManager;
import com.velnenex.calendar.controller.CalendarSettings;
import com.velnenex.calendar.db.CalendarOrmHelper;
import com.velnenex.calendar.db.RecordDatabase;
import com.velnenex.calendar.model.AnalysisModel;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.RequestParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.framework.http.JsonArrayParser;
import com.velnenex.framework.http.JsonParser;
import com.velnenex.sdk.common.http.HttpRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarBaseManager extends BaseManager {
    protected CommonHttpProtocol bizHelper;
    public Context context;
    private CalendarOrmHelper calendarDb;
    /**
     * Key from CalendarSettings that calendarDb was opened for; it starts at -1 before any
     * database is opened.
     */
    private int cachedKey = -1;

    public CalendarBaseManager(Context context) {
        super();
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one CommonHttpProtocol; later calls
     * return that instance until setBizHelper replaces it.
     */
    public synchronized CommonHttpProtocol getBizHelper() {
        if (bizHelper == null) {
            bizHelper = new CommonHttpProtocol(context);
        }
        return bizHelper;
    }

    public void setBizHelper(CommonHttpProtocol serverHelpers) {
        this.bizHelper = serverHelpers;
    }

    @Override
    public com.oblatia.sdk.common.http.HttpBizProtocol getHttpBizProtocol() {
        getBizHelper();
        // A new protocol is created on every call from the shared helper's params, so a change to
        // those params shows up in the next request.
        return CommonHttpProtocol.create(context, getBizHelper()
                .getParams());
    }

    /**
     * Sorts the given list in place by icon, smallest first, and returns that same list.
     */
    public static List<AnalysisModel> sortByIcon(List<AnalysisModel> data) {
        // Collections.sort自动排序
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AnalysisModel p1 = (AnalysisModel) o1;
                AnalysisModel p2 = (AnalysisModel) o2;
                // Integer.compare gives the sign without the overflow that subtracting two
                // far-apart icons could cause; e.g. icons 2 and 5 give a negative result, so 2
                // comes first.
                return Integer.compare(p1.icon, p2.icon);
            }
        });
        return data;
    }

    /**
     * The habit summaries sort by weighted count, smallest (the habit most to improve) first.
     */
    public static List<AnalysisModel> sortAnalysisModels(List<AnalysisModel> data) {
        // Delegates to sortByIcon, so the order follows the icon field and the list passed in is
        // itself reordered.
        return sortByIcon(data);
    }

    /**
     * Sends a form or JSON body (the RequestParams kinds other than MapParams) with this
     * manager's protocol, and returns the result unparsed.
     */
    public HttpResult requestWithoutParse(HttpRequest httpRequest, String uri, int method, RequestParams params)
            throws HttpException, IOException {
        // Goes through getHttpBizProtocol, so each call carries the shared helper's current
        // params.
        return HttpHelper.perform(uri, method, getHttpBizProtocol(), params);
    }

    /**
     * As requestWithoutParse with a form or JSON body, with the result parsed as JSON into
     * valueType.
     */
    public <T> HttpResult<T> requestWithinParseJson(HttpRequest httpRequest, String uri, int method, RequestParams params,
            Class<T> valueType) throws ParseException, IOException, HttpException {
        HttpResult raw = requestWithoutParse(httpRequest, uri, method, params);
        HttpResult<T> httpResult = new HttpResult<>();
        T result = null;
        if (raw != null && raw.getResult() != null) {
            Object body = raw.getResult();
            // Only text or org.json bodies are parsed, through their toString form; any other body
            // type leaves result null.
            if (body instanceof String || body instanceof JSONObject || body instanceof JSONArray) {
                result = new JsonParser<T>(valueType).parse(body.toString());
            }
        }
        HttpResult.copyFrom(httpResult, raw);
        // Set after copyFrom so that copyFrom cannot overwrite the parsed value; when parsing was
        // skipped, nothing is set here.
        if (result != null) {
            httpResult.setResult(result);
        }
        return httpResult;
    }

    /**
     * As requestWithinParseJson, with the result parsed as a JSON array of valueType.
     */
    public <T> HttpResult<List<T>> requestWithinParseJsonArray(HttpRequest httpRequest, String uri, int method,
            RequestParams params, Class<T> valueType) throws ParseException, IOException, HttpException {
        HttpResult raw = requestWithoutParse(httpRequest, uri, method, params);
        HttpResult<List<T>> httpResult = new HttpResult<>();
        List<T> result = null;
        if (raw != null && raw.getResult() != null) {
            Object body = raw.getResult();
            if (body instanceof String || body instanceof JSONObject || body instanceof JSONArray) {
                // Same rule as the single-object version, but JsonArrayParser turns the text into
                // a list of valueType.
                result = new JsonArrayParser<T>(valueType).parse(body.toString());
            }
        }
        HttpResult.copyFrom(httpResult, raw);
        if (result != null) {
            httpResult.setResult(result);
        }
        return httpResult;
    }

    public CalendarOrmHelper getCalendarDb() {
        // Reopens when the current key differs from cachedKey or nothing is open yet. E.g. with
        // cachedKey 3 and the key still 3, the cached helper is returned; if the key is now 5, the
        // old helper is closed if open, a new one is opened and cachedKey becomes 5.
        if (cachedKey!=CalendarSettings.getCurrentKey(context)||calendarDb==null) {
            // Closing before reassignment keeps the replaced helper from being left open.
            if (calendarDb!=null&&calendarDb.isOpen()) {
                calendarDb.close();
                calendarDb = null;
            }
            RecordDatabase dbHelper = new RecordDatabase(context,null);
            RecordDatabase.RecordDatabaseHelper recoderDbHelper = (RecordDatabase.RecordDatabaseHelper)dbHelper.getSQLiteOpenUpdateHelper();
            calendarDb = recoderDbHelper.getTableHelper();
            cachedKey = CalendarSettings.getCurrentKey(context);
        }
        return calendarDb;
    }
}
