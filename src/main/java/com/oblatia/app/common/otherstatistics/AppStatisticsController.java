/*
 * Builds and sends click-statistics URLs from the stack of page nodes held in the inherited nodes
 * list, through one lazily created instance. init must run first: it stores the base URL and
 * context, creates the static httpManager that UrlSendTask reads, and loads path-to-page-code
 * pairs from an asset file. Report calls set data on the top node. createUrl then joins node codes
 * into a "|"-separated path, copies node params into the query and records a short path code in
 * WebStatisticsParams. The static depth counter tracks nodes pushed by pushOrPop so popDepth and
 * unwindDepth can remove them again.
 */
package com.oblatia.app.common.otherstatistics;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.app.common.util.StatisticsCodeUtils;
import com.oblatia.framework.ui.webview.WebStatisticsParams;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线上统计管理器
 */
public class AppStatisticsController extends StatisticsController {
    private static final String TAG = "AppStatisticsController";
    private static AppStatisticsController instance;
    /**
     * Static so UrlSendTask can read it; it is null until init runs, and tasks send nothing while
     * it is null.
     */
    static StatisticsHttpManager httpManager;
    /**
     * Count of nodes pushed through pushOrPop and not yet removed by popDepth; popDepth keeps it
     * at zero or above, and it is shared by all callers.
     */
    public static int depth;

    /**
     * Set by init and used by reportEvent, which takes no context argument.
     */
    private Context context;

    private String baseUrl = "";

    public static final int PAGE_CODE_LENGTH = 6;
    public static final int LONG_CODE_LENGTH = 9;

    public static final String PATH_KEY = "path";
    public static final String SEPARATOR = "|";
    public static final String CLICK_ID = "click_id";
    public static final String BRAND_AREA_ID = "brand_area_id";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SUBJECT_ID = "subject_id";
    public static final String ITEM_ID = "item_id";
    public static final String CATEGORY_ID = "category_id";

    /**
     * Maps a URL path to a page code, filled by init from path-code.conf; getPageCodeFromUrl looks
     * paths up here.
     */
    protected Map<String, Integer> pageCodes = new HashMap<>();

    private AppStatisticsController() {

    }

    public synchronized static AppStatisticsController getInstance() {
        if (instance == null) {
            instance = new AppStatisticsController();
        }
        return instance;
    }

    /**
     * Throws a RuntimeException when baseUrl is null or empty, before the stack or context change.
     * Any later failure, such as a missing asset, is only logged, leaving pageCodes as a new empty
     * map while the context and httpManager are already set.
     */
    public void init(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        if (StringUtils.isNull(this.baseUrl)) {
            throw new RuntimeException("statistics url is null!");
        }
        try {
            if (nodes != null) {
                nodes.clear();
            }
            this.context = context;
            httpManager = new StatisticsHttpManager(context);
            pageCodes = new HashMap<>();
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open("path-code.conf");
            Properties props = new Properties();
            try {
                props.load(is);
            } finally {
                // Closed in finally so the stream is released even when load throws.
                is.close();
            }
            Enumeration<Object> iter = props.keys();
            String key, value;
            while (iter.hasMoreElements()) {
                key = (String) iter.nextElement();
                value = props.getProperty(key);
                // Entries whose value ListUtils.isNumeric rejects are skipped, so Integer.valueOf
                // only sees values that passed that check.
                if (ListUtils.isNumeric(value)) {
                    pageCodes.put(key, Integer.valueOf(value));
                }
            }

        } catch (Exception e) {
            LogUtils.logError(e.getLocalizedMessage());
        }
    }

    /**
     * 创建一个完整的url
     */
    @Override
    protected String createUrl(String suffix) {
        // Called from reportWithSuffix only after it has checked that the stack is not empty. If
        // any step throws, the exception is printed and the URL built so far is returned, which is
        // at least the base URL with action=eventClick.
        StringBuilder pathBuilder = new StringBuilder("");
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?");
        urlBuilder.append("action=eventClick");
        // 拼接参数
        // 构建path参数
        try {

            HashMap<String, String> requestParams = new HashMap<String, String>();
            int size = nodes.size();
            // find index of the new "event", if not found , from 0;
            int fromIndex = 0;
            int p;
            StatisticsNode props = null;
            // The scan covers the whole stack, so fromIndex ends at the last node coded "016" or
            // "020", and nodes below it are left out. Example: codes 001, 016, 014 give fromIndex
            // 1 and a path built from 016 and 014 only.
            for (p = 0; p < size; ++p) {
                props = nodes.get(p);
                if (props.code.equals("016") || props.code.equals("020")) {
                    fromIndex = p;
                }
            }
            // join the path codes and collect the params from that index on
            for (p = fromIndex; p < size; ++p) {
                props = nodes.get(p);
                String code = props.code + props.data.suffix;
                if (p == fromIndex) {
                    pathBuilder.append(code);
                } else {
                    pathBuilder.append(SEPARATOR + code);
                }
                // All params go into one HashMap, so a higher node overwrites an earlier node's
                // value for the same key.
                for (Map.Entry<String, String> entry : props.data.params.entrySet()) {
                    if (props.data != null && entry.getKey() != null && entry.getValue() != null) {
                        requestParams.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }
            }
            // A non-empty suffix becomes the last path segment, joined with "|" unless the path
            // already ends with it.
            if (!StringUtils.isNull(suffix)) {
                if (!pathBuilder.toString().endsWith(SEPARATOR)) {
                    pathBuilder.append(SEPARATOR + suffix);
                } else {
                    pathBuilder.append(suffix);
                }
            }
            String pathstr = pathBuilder.toString();
            // Escaped because split takes a regex and a bare "|" means alternation. pathCode is
            // the first segment plus the last: path "016001|014002|000003" gives "016001000003". A
            // single segment gets nine zeros appended, and an empty path gives eighteen zeros.
            String[] split = pathstr.split("\\" + SEPARATOR);
            if (split.length >= 2) {
                WebStatisticsParams.pathCode = split[0] + split[split.length - 1];
            } else if (split.length == 1 && !split[0].isEmpty()) {
                WebStatisticsParams.pathCode = split[0] + "000000000";
            } else {
                WebStatisticsParams.pathCode = "000000000000000000";
            }
            urlBuilder.append("&");
            // Only the path is URL-encoded; the param keys and values below are appended as they
            // are.
            urlBuilder.append(PATH_KEY + "=" + URLEncoder.encode(pathBuilder.toString()));

            // HashMap iteration order is unspecified, so the order of params in the URL can vary.
            for (Map.Entry<String, String> param : requestParams.entrySet()) {
                urlBuilder.append("&");
                urlBuilder.append(param.getKey());
                urlBuilder.append("=");
                urlBuilder.append(param.getValue());
            }
            LogUtils.logDebugFormatted(TAG, "eco staticstic final url：" + urlBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlBuilder.toString();
    }

    /**
     * 弹出之前压入的所有计数节点
     */
    public void unwindDepth() {
        // depth is read once because each popDepth call lowers it; with depth 4, a loop bounded by
        // depth itself would stop after two pops.
        int count = depth;
        for (int i = 1; i <= count; i++) {
            popDepth();
        }
    }

    /**
     * 当前顶部节点是否为 015 节点
     */
    public boolean isTopEvent015() {
        // True only when the top node's code is "015", it has data, and
        // StatisticsCodeUtils.isValid015Suffix accepts its suffix; an empty stack gives false. The
        // next three methods follow the same pattern with their own code and suffix check.
        if (nodes.size() == 0) {
            return false;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals("015") && node.data != null && StatisticsCodeUtils.isValid015Suffix(node.data.suffix)) {
            return true;
        }
        return false;
    }

    /**
     * 当前顶部节点是否为 001 节点
     */
    public boolean isTopEvent001() {
        if (nodes.size() == 0) {
            return false;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals("001") && node.data != null && StatisticsCodeUtils.isValid001Suffix(node.data.suffix)) {
            return true;
        }
        return false;
    }

    /**
     * 当前顶部节点是否为 014 节点
     */
    public boolean isTopEvent014() {
        if (nodes.size() == 0) {
            return false;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals("014") && node.data != null && StatisticsCodeUtils.isValid014Suffix(node.data.suffix)) {
            return true;
        }
        return false;
    }

    /**
     * 当前顶部节点是否为 016 节点
     */
    public boolean isTopEvent016() {
        if (nodes.size() == 0) {
            return false;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals("016") && node.data != null && StatisticsCodeUtils.isValid016Suffix(node.data.suffix)) {
            return true;
        }
        return false;
    }

    /**
     * 判断顶部节点是否为 code
     */
    public boolean isTop(String code) {
        // Unlike the isTopEvent checks, this compares the code only and ignores the suffix.
        if (nodes.size() == 0) {
            return false;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals(code)) {
            return true;
        }
        return false;
    }


    /**
     * 弹出顶部的基础节点,最后检测 001 节点
     */
    public void reportStartup() {
        // Sends nothing itself: it removes the base nodes, 015 included, and then a "001" node if
        // one is on top after that.
        reportBaseEvents(true);
        popIfTop("001");
    }

    /**
     * 依次检测顶部是否为基础节点，如果是则出栈
     */
    public void reportBaseEvents(boolean keep) {
        // Each popIfTop removes at most one node, and only if its code is on top at that moment,
        // so the order decides how far the stack unwinds. A stack of 014 under 015 under 002 (top)
        // loses all three, while other orders can leave nodes behind. When keep is false a 015
        // node stays on top and the later checks find nothing. These pops do not change depth.
        popIfTop("002");

        if (keep) {
            popIfTop("015");
        }
        popIfTop("014");
        popIfTop("020");
        popIfTop("016");
        popIfTop("017");
        popIfTop("018");
        popIfTop("019");
    }

    /**
     * 计数减一并弹出顶部节点
     */
    public StatisticsNode popDepth() {
        // Lowers depth by one but not below zero, then removes the top node whatever its code;
        // returns null on an empty stack.
        int current = depth;
        if (current - 1 < 0) {
            current = 0;
        } else {
            current--;
        }
        depth = current;
        return pollNode();
    }

    @Override
    protected void sendStatistic(Context context, String url) {
        // A null or empty URL is ignored; otherwise the request itself is made later by
        // UrlSendTask.onExcute.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.logDebugFormatted(TAG, "statistic url = " + url);
        ThreadUtil.addTask(context, false, "", new UrlSendTask(this, context, url));
    }

    /**
     * 出栈
     */
    public void popIfTop(String code) {
        // Does nothing on an empty stack or a non-matching top, and does not change depth.
        if (nodes.size() == 0) {
            return;
        }
        StatisticsNode node = nodes.get(nodes.size() - 1);
        if (node.code.equals(code)) {
            pollNode();
        }
    }

    /**
     * 通过code上报统计
     */
    public void reportPathEvent(Context context, String pathCode, String code) {
        // Bypasses the node stack: the URL holds only the action and the encoded path pathCode
        // plus code, with "001001" used when code is null or empty. A null pathCode makes the
        // StringBuilder constructor throw, which is caught and printed.
        try {
            StringBuilder pathBuilder = new StringBuilder(pathCode);
            if (StringUtils.isNull(code)) {
                code = "001001";
            }
            pathBuilder.append(code);
            String url = baseUrl + "?" + "action=eventClick" + "&"
                    + PATH_KEY + "=" + URLEncoder.encode(pathBuilder.toString());
            sendStatistic(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型设置顶部节点的 id 参数
     */
    public void putActionParam(int key, String value) {
        // Maps a numeric key to one of the id parameter names and stores the value on the top node
        // through putParam; unknown keys are ignored, and nothing happens on an empty stack.
        switch (key) {
            case 63:
                this.putParam(BRAND_AREA_ID, value);
                break;
            case 65:
            case 77:
                this.putParam(ITEM_ID, value);
                break;
            case 78:
                this.putParam(SUBJECT_ID, value);
                break;
            case 10007:
                this.putParam(BRAND_AREA_ID, value);
                break;
            case 10008:
                this.putParam(ITEM_ID, value);
                break;

            case 73: // 品牌聚合页id
                this.putParam(BRAND_AREA_ID, value);
                break;
            case 74: // 活动id
                this.putParam(ACTIVITY_ID, value);
                break;
            case 75: // 品类id
                this.putParam(CATEGORY_ID, value);
                break;

            case 3029: // 品牌商品聚合页id
                this.putParam(BRAND_AREA_ID, value);
                break;
            case 3030: // 商品id
                this.putParam(ITEM_ID, value);
                break;
            case 3031: // 活动id
                this.putParam(ACTIVITY_ID, value);
                break;
            case 3032: // category id
                this.putParam(CATEGORY_ID, value);
                break;
            case 3033: // 专题id
                this.putParam(SUBJECT_ID, value);
                break;

            case 20001:
                this.putParam(ACTIVITY_ID, value);
                break;
            case 20002:
                this.putParam(CATEGORY_ID, value);
                break;
            case 20003:
                this.putParam(SUBJECT_ID, value);
                break;

            default:
                break;
        }
    }

    public boolean pushOrPop(StatisticsNode node) {
        // With depth at zero or below, the node is pushed, depth rises by one and true is
        // returned. Otherwise the top node is popped and the call repeats until depth reaches
        // zero, and the result is false. Example: depth 2 pops two nodes, pushes the new one and
        // leaves depth at 1.
        if (depth <= 0) {
            pushNode(node);
            depth++;
            return true;
        } else {
            popDepth();
            pushOrPop(node);
            return false;
        }
    }

    /**
     * 按类型记录 id 到 WebStatisticsParams
     */
    public void putActionValue(int key, String value, String urlTpl) {
        // Writes to static WebStatisticsParams fields: brand and activity keys store value, while
        // the item keys store urlTpl, which the callers here fill with the click id. Other keys
        // are ignored.
        switch (key) {
            case 63:
            case 73:
            case 10007:
                WebStatisticsParams.brandAreaId = value;
                break;
            case 74:
            case 20001:
                WebStatisticsParams.activityId = value;
                break;
            case 65:
            case 77:
            case 10008:
                WebStatisticsParams.itemClickId = urlTpl;
                break;
            default:
                break;
        }
    }

    public static String extractUrl(Uri uri) throws JSONException {
        String paramsStr = UrlUtils.parseDecodedQuery(uri).get("params");
        String url = "";
        if (!StringUtils.isNull(paramsStr)) {
            JSONObject json = new JSONObject(paramsStr);
            url = json.optString("url");
        }
        if (!StringUtils.isNull(url)
                && !(url.startsWith("http:") || url.startsWith("https:"))) {
            url = "http://" + url;
        }
        return url;
    }

    public int getPageCodeFromUrl(String url) {
        // Returns -1 when the path is empty, when it has no entry in pageCodes, or when parsing
        // throws.
        int temp = -1;
        try {
            url = URLDecoder.decode(url, "utf-8");
            Uri uri = Uri.parse(url);
            String code = uri.getPath();
            if (ListUtils.isEmpty(code)) {
                return -1;
            }
            String bizUrl = extractUrl(uri);
            if (!ListUtils.isEmpty(bizUrl)) {
                if (bizUrl.contains(".taobao.")
                        || bizUrl.contains(".tmall.")) {
                    code = "/tae/web";
                }
                if (bizUrl.contains(".shop.example")
                        && bizUrl.contains("item_detail")) {
                    code = "/tae/web";
                }
            }
            Integer iTemp = pageCodes.get(code);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This lookup decides the result. It uses the path of url, which was decoded above if
        // decoding succeeded and is still raw if decoding failed.
        try {
            String code = Uri.parse(url).getPath();
            if (StringUtils.isNull(code)) {
                return -1;
            }
            Integer iTemp = pageCodes.get(code);
            return iTemp != null ? iTemp.intValue() : temp;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void reportStatEvent(Context context, int key, String pageCode, int pageCodeIndex, String clickId, String extra, String value) {
        // Order matters: beginIndexedPage replaces the top node's data, so params set before it
        // would be lost. pageCode must be numeric, because formatPageCode's parseInt throws and
        // nothing here catches it. On an empty stack the data goes to a node that is never pushed,
        // and reportWithSuffix sends nothing. A special extra id makes the suffix come from key
        // 20003 instead of key.
        getInstance().beginIndexedPage(pageCode, pageCodeIndex);
        getInstance().putParam(CLICK_ID, clickId);
        getInstance().putActionParam(key, "" + value);
        getInstance().putActionValue(key, ListUtils.isNumeric(value) ? value : "0",
                clickId);
        if (!StringUtils.isNull(extra) && StatisticsCodeUtils.isSpecialExtraId(extra)) {
            getInstance().reportWithSuffix(context, StatisticsCodeUtils.getSuffixCode(20003));
        } else {
            getInstance().reportWithSuffix(context, StatisticsCodeUtils.getSuffixCode(key));
        }
    }

    public void reportStatEventIds(Context context, int key, String pageCode, int pageCodeIndex, int clickId, String extra, int value) {
        // Converts the int ids to strings and delegates.
        reportStatEvent(context, key, pageCode, pageCodeIndex, "" + clickId, extra, "" + value);
    }

    public void reportUrlEvent(String urlTpl) {
        // Only paths found in pageCodes are reported. The found code becomes the event code, which
        // reportEvent maps to a suffix through StatisticsCodeUtils unless it has nine characters.
        int pageCode = getPageCodeFromUrl(urlTpl);
        if (pageCode < 0) {
            return;
        }
        getInstance().reportEvent(StatisticsEvent.builder()
                .withClickId("0").withJumpPageCode("005000")
                .withCode("" + pageCode).withPosition(0).build());
    }

    public void reportEvent(StatisticsEvent statisticsEvent) {
        // Uses the context stored by init. A special extra id makes the suffix come from key
        // 20003; with no code the plain path is sent; a nine-character code is used as the suffix
        // directly; any other code must parse as an integer. Any exception, including a
        // non-numeric code, is printed and the report is dropped.
        try {
            getInstance().beginIndexedPage(statisticsEvent.getJumpPageCode(),
                    statisticsEvent.getPosition());
            if (!StringUtils.isNull(statisticsEvent.getClickId())) {
                getInstance().putParam(CLICK_ID, statisticsEvent.getClickId());
            }

            HashMap<Integer, String> parameters = statisticsEvent
                    .getParameters();
            // Each entry is stored both as a node param and as a WebStatisticsParams value; a
            // non-numeric value reaches putActionValue as "0".
            for (Map.Entry<Integer, String> entry : parameters.entrySet()) {
                int key = entry.getKey();
                String value = entry.getValue();
                getInstance().putActionParam(key, value);
                getInstance().putActionValue(key, ListUtils.isNumeric(value) ? value : "0",
                        statisticsEvent.getClickId());
            }
            if (!StringUtils.isNull(statisticsEvent.getExtraId()) && StatisticsCodeUtils.isSpecialExtraId(statisticsEvent.getExtraId())) {
                getInstance().reportWithSuffix(context, StatisticsCodeUtils.getSuffixCode(20003));
            } else if (StringUtils.isNull(statisticsEvent.getCode())) {
                getInstance().reportStatistics(context);
            } else {
                if (statisticsEvent.getCode().length() == LONG_CODE_LENGTH) {
                    getInstance().reportWithSuffix(context,
                            statisticsEvent.getCode());
                } else {
                    getInstance().reportWithSuffix(
                            context,
                            StatisticsCodeUtils.getSuffixCode(Integer.valueOf(statisticsEvent
                                    .getCode())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getPageCodeLength() {
        // formatPageCode pads page codes to this many digits.
        return PAGE_CODE_LENGTH;
    }

}
