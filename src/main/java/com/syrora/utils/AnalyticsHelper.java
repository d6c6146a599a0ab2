/*
 * Builds one analytics event per call and hands it to the StatisticsTracker singleton. Each method
 * creates a fresh HashMap and fills string keys: action (click or exposure), position (the page
 * area) and label. Some also add type, items, index, handle or productid before passing the map to
 * report. No map or other state is shared between calls, and parameters go into the map unchanged
 * except where a method derives a label or type from them.
 */
package com.syrora.utils;

import com.syrora.http.StatisticsTracker;
import com.library.util.CollectionUtil;

import java.util.HashMap;

/**
 *埋点上报帮助类
 */
public class AnalyticsHelper {
    /**
     * The search-middle methods write taobaoType for type 0 and jingdongType for any other int.
     * These fields are package-visible and not final, so reassigning them changes every later
     * event.
     */
    static String taobaoType="taobao";
    static String jingdongType="jingdong";

    /**
     * 启动 唤醒或打开
     */
    public static void trackStartupEvent(boolean isWakeUp){
        // Unlike the other methods this event has no action key; the label is wakeup when isWakeUp
        // is true, else open.
        HashMap<String,Object> params =new HashMap<>();
        params.put("position", "startup");
        params.put("label", isWakeUp?"wakeup":"open");
        StatisticsTracker.getInstance().report(params);
    }

    /**
     * 特权页 特权点击
     */
    public static void trackTequanClick(String productID){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan");
        // The raw productID is the whole label, so a null id is stored as a null value under
        // label.
        params.put("label", productID);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 特权前往点击
     */
    public static void trackTequanGoClick(String productID){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan");
        // String concatenation builds the label, e.g. productID 12 gives tequan_12_go; a null id
        // gives tequan_null_go.
        params.put("label", "tequan_"+productID+"_go");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 特权返回点击
     */
    public static void trackTequanBackClick(String productID){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan");
        // Same pattern as the go click with a _back suffix, e.g. 12 gives tequan_12_back.
        params.put("label", "tequan_"+productID+"_back");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 店铺列表点击
     */
    public static void trackTequanShopListClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan");
        // A fixed label; no product id is attached to the shop list click.
        params.put("label", "tequan_shop_list");
        StatisticsTracker.getInstance().report(params);
    }

    /**
     * 特权页 店铺列表返回
     */
    public static void trackShopListBackClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan");
        params.put("label", "shop_list_back");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 特权UV
     */
    public static void trackTequanUvExposure(String productID){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "tequan");
        // An exposure rather than a click; productID 12 gives the label tequan_12_uv.
        params.put("label", "tequan_"+productID+"_uv");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 特权list列表item
     */
    public static void trackTequanExposure(String productIds,String typeId){
        HashMap<String,Object> params =new HashMap<>();
        // productIds is stored as one string exactly as passed, and typeId, not a fixed text,
        // becomes the label.
        params.put("items", productIds);
        params.put("action", "exposure");
        params.put("position", "tequan");
        params.put("label", typeId);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 搜索页 搜索框进入搜索页
     */
    public static void trackMiddleSearchClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        // A fixed label with no type, unlike the middle exposures that record taobao or jingdong.
        params.put("label", "middle_search");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     *  搜索页 中间页UV
     */
    public static void trackMiddleUvExposure(int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "search_middle");
        params.put("label", "middle_uv");
        // Only 0 maps to taobao; 1, -1 or any other value maps to jingdong.
        params.put("type", type==0?taobaoType:jingdongType);
        StatisticsTracker.getInstance().report(params);
    }


    /**
     *  搜索页 热搜词UV
     */
    public static void trackMiddleHotExposure(String productIds,int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "search_middle");
        params.put("label", "middle_hot");
        params.put("type", type==0?taobaoType:jingdongType);
        // items holds productIds as one unparsed string.
        params.put("items", productIds);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索页 历史搜索  UV
     */
    public static void trackMiddleHistoryExposure(int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "search_middle");
        // Uses the same type mapping as trackMiddleUvExposure: 0 is taobao, anything else is
        // jingdong.
        params.put("label", "middle_history");
        params.put("type", type==0?taobaoType:jingdongType);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索页 历史搜索  Item点击
     */
    public static void trackMiddleHistoryClick(String key,int index){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        params.put("label", "middle_history");
        // index is boxed to an Integer, and handle carries the clicked history word.
        params.put("index", index);
        params.put("handle", key);
        StatisticsTracker.getInstance().report(params);
    }


    /**
     *  搜索页 热搜词   Item点击
     */
    public static void trackMiddleHotClick(String key,int index){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        params.put("label", "middle_hot");
        params.put("index", index);
        // Same keys as the history click; only the middle_hot label tells the two apart.
        params.put("handle", key);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索页 返回
     */
    public static void trackMiddleCancelClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        params.put("label", "middle_cancle");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     *  搜索页 删除
     */
    public static void trackMiddleDeleteClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        params.put("label", "middle_delete");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     *  搜索页 其他按钮点击
     */
    public static void trackMiddleClick(String key){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        // The key is appended to middle_, e.g. key clear gives middle_clear, and a null key gives
        // middle_null.
        params.put("label", "middle_"+key);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     *  搜索  结果页 返回
     */
    public static void trackResultBackClick(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_result");
        params.put("label", "result_back");
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索  结果页 结果页宝贝点击
     */
    public static void trackResultGoodsClick(String productID,String index,int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_result");
        params.put("label", "result_goods");
        // productid and index fall back to an empty string whenever CollectionUtil.isNotEmpty
        // rejects the value, so both keys are always present. type is sent as the raw int.
        params.put("productid", CollectionUtil.isNotEmpty(productID)?productID:"");
        params.put("index", CollectionUtil.isNotEmpty(index)?index:"");
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索  结果页 其他按钮点击
     */
    public static void trackResultClick(String key){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_result");
        // Like trackMiddleClick but with the result_ prefix, e.g. key filter gives result_filter.
        params.put("label", "result_"+key);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索  结果页 宝贝及其他UV
     */
    public static void trackResultUvExposure(String key,String label,int sort){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "search_result");
        params.put("label", "result_uv");
        // sort 0 appends _overall, 1 appends _sales and every other value appends _price, e.g.
        // label tb with sort 2 gives tb_price.
        params.put("type", label+(sort==0?"_overall":sort==1?"_sales":"_price"));
        // items receives the key argument; the label argument feeds only the type string.
        params.put("items", key);
        StatisticsTracker.getInstance().report(params);
    }
    
    /**
     * 特权页 顶部bannerUV
     */
    public static void trackHomeGuessBannerExposure() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "home_banner");
        // The exposure and click events for this banner share position and label; they differ only
        // in action and the handle on clicks.
        params.put("label", "home_guess_banner");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 顶部bannerItem 点击
     */
    public static void trackHomeGuessBannerClick(boolean isOpen) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("position", "home_banner");
        params.put("label", "home_guess_banner");
        // The boolean is sent as the int 1 for true and 0 for false, not as a Boolean.
        params.put("handle", isOpen?1:0);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 删除余额搜索记录banner的UV
     */
    public static void trackDelSearchBannerExposure() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "home_banner");
        params.put("label", "del_search_banner");
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 删除余额搜索记录banner点击
     */
    public static void trackDelSearchBannerClick(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "click");
        params.put("position", "home_banner");
        params.put("label", "del_search_banner");
        // The int type is passed through unchanged as handle.
        params.put("handle", type);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 返利item点击
     */
    public static void trackRebateGoodsClick(String productID,String index,int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan_mall");
        params.put("label", "rebate_goods");
        // Same empty-string fallback as trackResultGoodsClick, but under position tequan_mall and
        // label rebate_goods.
        params.put("productid", CollectionUtil.isNotEmpty(productID)?productID:"");
        params.put("index", CollectionUtil.isNotEmpty(index)?index:"");
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 了解返利规则点击
     */
    public static void trackRebateRuleClick(int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan_mall");
        params.put("label", "rebate_rule");
        // The int type is the only variable part of this event.
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 教程曝光
     */
    public static void trackTequanMallCourseExposure(int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "tequan_mall");
        params.put("label", "tequan_mall_course");
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     * 特权页 搜索点击
     */
    public static void trackTequanMallSearchClick(int event){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan_mall");
        params.put("label", "tequan_mall_search");
        // The event argument is stored under the type key, not under a key of its own.
        params.put("type", event);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 第二搜索入口点击
     */
    public static void trackTequanMallSearch2Click(int event){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tequan_mall");
        params.put("label", "tequan_mall_search2");
        // Same keys as trackTequanMallSearchClick; only the 2 at the end of the label separates
        // the two entry points.
        params.put("type", event);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     * 特权页 uv
     */
    public static void trackTequanMallUvExposure(int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "tequan_mall");
        params.put("label", "tequan_mall_uv");
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }
    /**
     * 特权页 商品流曝光
     */
    public static void trackTequanMallFeedsExposure(String productIds,int type){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "tequan_mall");
        params.put("label", "tequan_mall_feeds");
        // Carries both the item id string and the int type, whereas the mall UV event has only
        // type.
        params.put("items", productIds);
        params.put("type", type);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     * 主页底部tabbarItem点击
     */
    public static void trackTabbarItemClick(String itemTag){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "tabbar_item");
        // itemTag is the whole label, so tabs are told apart only by distinct tags.
        params.put("label", itemTag);
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索页 清空历史确认框展示
     */
    public static void trackClearHistoryDialogShow(){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "exposure");
        params.put("position", "search_middle");
        // Its own label, middle_delete_dialog, keeps it apart from the middle_delete click event.
        params.put("label", "middle_delete_dialog");
        StatisticsTracker.getInstance().report(params);
    }

    /**
     *  搜索页 清空历史确认框结果：1 清空，0 取消
     */
    public static void trackClearHistoryDialogResult(int result){
        HashMap<String,Object> params =new HashMap<>();
        params.put("action", "click");
        params.put("position", "search_middle");
        // Only result 1 gives middle_delete_confirm; 0 or any other value is logged as
        // middle_delete_cancel.
        params.put("label", result == 1 ? "middle_delete_confirm" : "middle_delete_cancel");
        StatisticsTracker.getInstance().report(params);
    }
}
