/*
 * Opens a trade page from a URL. openByCode pulls a set of named parameters out of the URL and
 * folds them into an extra-parameter map. When a code is present, it records an order match and
 * hands everything to TaobaoUtil.openByCode. Parameters come from UrlParamsParser when the URL
 * contains params=, or else one at a time from GendanManager.getParaNameValue; most names are
 * tried in two spellings. The class is a lazily created singleton whose only state is its tag.
 */
package com.talvotix.controller;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.talvotix.protocol.IOrderMatch;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.TurnChain;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.utils.UrlParamsParser;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.Map;

public class BcController {

    /**
     * Volatile for the double-checked locking in getInstance, so no thread sees a half-built
     * instance.
     */
    private volatile static BcController mInstance;
    /**
     * Prefix for the title log line in openByCode.
     */
    String TAG = "BcController";

    private BcController() {
    }

    public static BcController getInstance() {
        if (mInstance == null) {
            synchronized (BcController.class) {
                if (mInstance == null) {
                    mInstance = new BcController();
                }
            }
        }
        return mInstance;
    }

    public void openByCode(Activity activity, String url) {
        try {
            // All values start as empty strings, and those the chosen branch never reads stay
            // empty. For example, couponActivityId and the rate fields stay empty in the params=
            // branch, and extMap stays empty in the other branch.
            String code = "";
            String extMap = "";
            String couponActivityId = "";
            String vegasCode = "";
            String pageType = "";
            String flRate = "";
            String dlRate = "";
            String maxDlRate = "";
            String isvUserId = "";
            String productId = "";
            String ccode = "";
            String mall = "";
            String productIncId = "";
            String img = "";
            String title = "";
            String pid = "";
            String liveId = "";
            String relationId = "";
            String materialSourceUrl = "";
            // The branch is chosen by a plain substring test, so params= anywhere in the URL, even
            // inside another value, selects the parsed-object path. A null url throws here and
            // lands in the catch.
            if (url.contains("params=")) {
                // From here on, each field tries one spelling and falls back to another only when
                // the first is empty by CollectionUtil.isNotEmpty. So a key present in both
                // spellings takes the first.
                JSONObject paramsObject = UrlParamsParser.parse(url);
                productId = paramsObject.getString("ProductId");
                if(!CollectionUtil.isNotEmpty(productId)) {
                    productId = paramsObject.getString("productid");
                }
                productIncId = paramsObject.getString("ProductIncId");
                if(!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = paramsObject.getString("productincid");
                }
                ccode = paramsObject.getString("Ccode");
                if(!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = paramsObject.getString("ccode");
                }
                String subcode = paramsObject.getString("SubCcode");
                if(!CollectionUtil.isNotEmpty(subcode)) {
                    subcode = paramsObject.getString("subccode");
                }
                mall = paramsObject.getString("Mall");
                if(!CollectionUtil.isNotEmpty(mall)) {
                    mall = paramsObject.getString("mall");
                }
                img = paramsObject.getString("Img");
                if(!CollectionUtil.isNotEmpty(img)) {
                    img = paramsObject.getString("img");
                }
                title = paramsObject.getString("Title");
                if(!CollectionUtil.isNotEmpty(title)) {
                    title = paramsObject.getString("title");
                }

                pid = paramsObject.getString("pid");
                if(!CollectionUtil.isNotEmpty(pid)) {
                    pid = paramsObject.getString("Pid");
                }
                code = paramsObject.getString("code");
                if(!CollectionUtil.isNotEmpty(code)) {
                    code = paramsObject.getString("Code");
                }
                relationId = paramsObject.getString("relationId");
                if(!CollectionUtil.isNotEmpty(relationId)) {
                    relationId = paramsObject.getString("relationid");
                }
                materialSourceUrl = paramsObject.getString("materialSourceUrl");
                if(!CollectionUtil.isNotEmpty(materialSourceUrl)) {
                    materialSourceUrl = paramsObject.getString("materialsourceurl");
                }
                // extMap takes the first non-empty value of four spellings, checked in the order
                // extParams, extparams, extMap, extmap.
                extMap = paramsObject.getString("extParams");
                if (!CollectionUtil.isNotEmpty(extMap)) {
                    extMap = paramsObject.getString("extparams");
                }
                if (!CollectionUtil.isNotEmpty(extMap)) {
                    extMap = paramsObject.getString("extMap");
                }
                if (!CollectionUtil.isNotEmpty(extMap)) {
                    extMap = paramsObject.getString("extmap");
                }
                liveId = paramsObject.getString("liveid");
                if(!CollectionUtil.isNotEmpty(liveId)) {
                    liveId = paramsObject.getString("LiveId");
                }
                if(!CollectionUtil.isNotEmpty(liveId)) {
                    liveId = paramsObject.getString("liveId");
                }
            } else {
                // This branch reads each name straight from the URL. The spelling order differs by
                // field: pid and code try lowercase first, while ProductId and Ccode try the
                // capitalized form first.
                pid = GendanManager.getParaNameValue(url, "pid");
                if(!CollectionUtil.isNotEmpty(pid)) {
                    pid = GendanManager.getParaNameValue(url, "Pid");
                }
                code = GendanManager.getParaNameValue(url, "code");
                if(!CollectionUtil.isNotEmpty(code)) {
                    code = GendanManager.getParaNameValue(url, "Code");
                }
                liveId = GendanManager.getParaNameValue(url, "liveid");
                if(!CollectionUtil.isNotEmpty(liveId)) {
                    liveId = GendanManager.getParaNameValue(url, "LiveId");
                }
                if(!CollectionUtil.isNotEmpty(liveId)) {
                    liveId = GendanManager.getParaNameValue(url, "liveId");
                }
                if(!CollectionUtil.isNotEmpty(liveId)) {
                    liveId = GendanManager.getParaNameValue(url, "liveId");
                }
                // For example, if the ProductId lookup comes back empty but productid gives 123,
                // productId becomes 123 and is later stored in the map under the key productId.
                productId = GendanManager.getParaNameValue(url, "ProductId");
                if(!CollectionUtil.isNotEmpty(productId)) {
                    productId = GendanManager.getParaNameValue(url, "productid");
                }
                productIncId = GendanManager.getParaNameValue(url, "ProductIncId");
                if(!CollectionUtil.isNotEmpty(productIncId)) {
                    productIncId = GendanManager.getParaNameValue(url, "productincid");
                }
                ccode = GendanManager.getParaNameValue(url, "Ccode");
                if(!CollectionUtil.isNotEmpty(ccode)) {
                    ccode = GendanManager.getParaNameValue(url, "ccode");
                }
                String subcode = GendanManager.getParaNameValue(url, "SubCcode");
                if(!CollectionUtil.isNotEmpty(subcode)) {
                    subcode = GendanManager.getParaNameValue(url, "subccode");
                }
                mall = GendanManager.getParaNameValue(url, "Mall");
                if(!CollectionUtil.isNotEmpty(mall)) {
                    mall = GendanManager.getParaNameValue(url, "mall");
                }
                img = GendanManager.getParaNameValue(url, "Img");
                if(!CollectionUtil.isNotEmpty(img)) {
                    img = GendanManager.getParaNameValue(url, "img");
                }
                title = GendanManager.getParaNameValue(url, "Title");
                if(!CollectionUtil.isNotEmpty(title)) {
                    title = GendanManager.getParaNameValue(url, "title");
                }
                couponActivityId = GendanManager.getParaNameValue(url, "couponActivityId");
                if(!CollectionUtil.isNotEmpty(couponActivityId)) {
                    couponActivityId = GendanManager.getParaNameValue(url, "couponactivityid");
                }
                vegasCode = GendanManager.getParaNameValue(url, "vegasCode");
                if(!CollectionUtil.isNotEmpty(vegasCode)) {
                    vegasCode = GendanManager.getParaNameValue(url, "vegascode");
                }
                pageType = GendanManager.getParaNameValue(url, "pageType");
                if(!CollectionUtil.isNotEmpty(pageType)) {
                    pageType = GendanManager.getParaNameValue(url, "pagetype");
                }
                flRate = GendanManager.getParaNameValue(url, "flRate");
                if(!CollectionUtil.isNotEmpty(flRate)) {
                    flRate = GendanManager.getParaNameValue(url, "flrate");
                }
                dlRate = GendanManager.getParaNameValue(url, "dlRate");
                if(!CollectionUtil.isNotEmpty(dlRate)) {
                    dlRate = GendanManager.getParaNameValue(url, "dlrate");
                }
                maxDlRate = GendanManager.getParaNameValue(url, "maxDlRate");
                if(!CollectionUtil.isNotEmpty(maxDlRate)) {
                    maxDlRate = GendanManager.getParaNameValue(url, "maxdlrate");
                }
                isvUserId = GendanManager.getParaNameValue(url, "isvUserId");
                if(!CollectionUtil.isNotEmpty(isvUserId)) {
                    isvUserId = GendanManager.getParaNameValue(url, "isvuserid");
                }
                materialSourceUrl = GendanManager.getParaNameValue(url, "materialSourceUrl");
                if(!CollectionUtil.isNotEmpty(materialSourceUrl)) {
                    materialSourceUrl = GendanManager.getParaNameValue(url, "materialsourceurl");
                }
                relationId = GendanManager.getParaNameValue(url, "relationId");
                if(!CollectionUtil.isNotEmpty(relationId)) {
                    relationId = GendanManager.getParaNameValue(url, "relationid");
                }
            }

            // The JSON in extMap is tried first. Only when jsonToExtParams returns null is the map
            // built from the seven separate fields, and in the params= branch those are all still
            // empty strings.
            Map<String, String> exparams = TaobaoUtil.getInstance().jsonToExtParams(extMap);
            if(exparams == null){
                exparams = TaobaoUtil.getInstance().getExtMap(couponActivityId, vegasCode, pageType,
                        flRate, dlRate, maxDlRate, isvUserId);
            }
            // Each value is added only when non-empty, so an empty field leaves any same-named
            // entry from the ext map alone, while a non-empty one replaces it. Some keys differ
            // from the URL names: img goes in as shareImg and productIncId as productincid.
            if(CollectionUtil.isNotEmpty(productId)){
                exparams.put("productId", productId);
            }
            if(CollectionUtil.isNotEmpty(ccode)){
                exparams.put("ccode", ccode);
            }
            if(CollectionUtil.isNotEmpty(productIncId)){
                exparams.put("productincid", productIncId);
            }

            if(CollectionUtil.isNotEmpty(mall)){
                exparams.put("mall",mall);
            }
            if(CollectionUtil.isNotEmpty(img)){
                exparams.put("shareImg",img);
            }
            if(CollectionUtil.isNotEmpty(title)){
                // Only the stored title passes through TurnChain.getTitle; the log line below
                // prints the raw value.
                exparams.put("title",TurnChain.getTitle(title));
            }
            LogUtil.log(TAG + "title:" + title);
            // Without a code nothing further happens: no order match is recorded and no page
            // opens, though the map has already been built.
            if (CollectionUtil.isNotEmpty(code)) {
                // The order match is requested before the page is opened, using the pid,
                // productId, mall and productIncId collected above.
                ProtocolInterpreter.getDefault().create(IOrderMatch.class).personMatchOrder(activity, pid, productId, mall, productIncId);
                // liveId, relationId and materialSourceUrl go to TaobaoUtil as separate arguments
                // rather than through the map.
                TaobaoUtil.getInstance().openByCode(activity, code, liveId, productId, pid, relationId, materialSourceUrl, exparams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
