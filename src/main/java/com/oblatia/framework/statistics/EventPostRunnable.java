/*
 * Runs on GaController's ga-thread, after dispatchEvent posts it, and turns one event map into a
 * queued GaTask. It lets the IGaStub hook add fields and merges common params. It then reports the
 * event to the QA controller and builds a GaBean holding the map as JSON. For page events it also
 * trims the bean's maintab. Finally it posts a Message carrying the task to the same handler,
 * where GaWorkerHandler hands it to GaTaskDispatcher. Page events share
 * GaController.lastPageMessage, so a visible event can edit the task of the last gone event.
 */
package com.oblatia.framework.statistics;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.oblatia.framework.GaTaskUtil;
import com.oblatia.framework.common.Callback;
import com.oblatia.framework.qatest.QaTestController;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.util.ChannelUtil;

import java.util.HashMap;

class EventPostRunnable implements Runnable {
    final Callback callback;
    final GaController controller;
    final HashMap params;
    final String path;
    final EventType type;

    EventPostRunnable(GaController controller, HashMap params, String path, EventType type, Callback callback) {
        this.controller = controller;
        this.params = params;
        this.path = path;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // When the config is disabled, nothing is built or queued and the event is dropped.
            if (this.controller.config.enabled) {
                HashMap eventParams;
                HashMap hashMap = this.params;
                // The hook writes into the same map that addCommonParams receives next, so fields
                // it adds reach eventParams.
                this.controller.addOtherParams(this.path, hashMap, this.type);

                eventParams = GaTaskUtil.addCommonParams(this.path, hashMap, this.type);
                QaTestController.getInstance().reportEvent(this.controller.context, eventParams, this.type, this.path);
                GaBean bean = GaBean.createBean(this.controller.context, System.currentTimeMillis(), eventParams);
                bean.path = this.path;
                if (eventParams != null) {
                    try {
                        // If serialization throws, attributes keeps whatever createBean set, and
                        // the task is still queued.
                        bean.attributes = new GsonBuilder().disableHtmlEscaping().create().toJson(eventParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // For page events with a non-empty page and maintab, maintab is cut right
                    // after the last occurrence of the page name. Example: maintab "A-B-C-B-D"
                    // with page "B" gives lastIndexOf 6, so substring(0, 7) is "A-B-C-B".
                    if (TextUtils.equals(GaController.PAGE_PATH, this.path) && eventParams != null && !TextUtils.isEmpty((String) eventParams.get("page")) && !TextUtils.isEmpty(bean.maintab)) {
                        String page = (String) eventParams.get("page");
                        String maintab = bean.maintab;
                        if (!TextUtils.isEmpty(page)) {
                            // When the page equals ChannelUtil.getLastPageTime(), ")" is appended
                            // first, so only an occurrence followed by ")" is matched.
                            if (page.equals(ChannelUtil.getLastPageTime())) {
                                page = page + ")";
                            }
                            if (maintab.lastIndexOf(page) != -1) {
                                bean.maintab = maintab.substring(0, maintab.lastIndexOf(page) + page.length());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GaTask gaTask = new GaTask(bean);
                gaTask.setCallback(this.callback);
                gaTask.setType(this.type);
                gaTask.setParams(eventParams);
                try {
                    // For "/whmd" events, the current page name is added as lag_page, and
                    // attributes is re-serialized from the task's params so the JSON includes it.
                    if (TextUtils.equals("/whmd", this.path)) {
                        gaTask.params.put("lag_page", GaTaskUtil.getCurrentPageName());
                        gaTask.getGaBean().attributes = new GsonBuilder().disableHtmlEscaping().create().toJson(gaTask.params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = this.controller.handler.obtainMessage();
                message.obj = gaTask;
                // Page events are delivered after a 200 ms delay; every other path is sent at
                // once.
                if (TextUtils.equals(GaController.PAGE_PATH, this.path)) {
                    try {
                        GaTask previousTask;
                        // A visible event ("code" 3) copies its history onto the task of the last
                        // gone event ("code" 4), which may still be waiting out its delay. An
                        // exception in this block, for example from a null eventParams, means the
                        // page message is never sent.
                        if ("3".equals(eventParams.get("code"))) {
                            if (this.controller.lastPageMessage != null && (this.controller.lastPageMessage.obj instanceof GaTask)) {
                                previousTask = (GaTask) this.controller.lastPageMessage.obj;
                                if (previousTask != null) {
                                    previousTask.getGaBean().history = bean.history;
                                }
                            }
                        } else if ("4".equals(eventParams.get("code"))) {
                            this.controller.lastPageMessage = message;
                        }
                        this.controller.handler.sendMessageDelayed(message, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.controller.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
