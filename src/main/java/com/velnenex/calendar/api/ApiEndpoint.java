/*
 * Holds a fixed table of endpoint descriptors, each built once as a static field from a host
 * string, a path and an integer type, all handed unchanged to ApiEndpointBase. Every literal
 * non-empty host is the same string, while help and analysis pages pass an empty host, and several
 * paths appear more than once with only the type changed. The constructor also makes sure
 * HostConfig.hostMap has an entry under HOST_KEY. So the first endpoint built during class loading
 * writes that entry and every later one finds it present.
 */
package com.velnenex.calendar.api;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.host.HostConfig;

import com.velnenex.period.base.api.ApiEndpointBase;

public class ApiEndpoint extends ApiEndpointBase {

    /**
     * Key under which these endpoints' host entry is kept in HostConfig.hostMap; TIPS_CLIENT_KEYED
     * passes this key itself as its host argument.
     */
    public static final String HOST_KEY = "HOST_KEY_PREGNANY_SERVER";

    public ApiEndpoint(String host, String path, int type) {
        // super must run first, so host, path and type reach ApiEndpointBase before the map check
        // below, which does not use them.
        super(host, path, type);
        // 每次创建时确保孕期服务的host已登记
        if (!HostConfig.hostMap.containsKey(HOST_KEY)) {
            // This lookup reads the application context from AppContext, and because it runs
            // during static initialisation it executes the first time this class is loaded.
            if (ConfigManager.getInstance(AppContext.getContext()).isTestEnv()) {
                HostConfig.hostMap.put(HOST_KEY, "");
            } else {
                HostConfig.hostMap.put(HOST_KEY, "");
            }
        }
    }

    /**
     * Type values used across this table are 0, 1, 2 and 3, passed as given.
     */
    public static ApiEndpoint HABIT_RANKING = new ApiEndpoint("https://records.example", "/get_habit_ranking", 0);

    public static ApiEndpoint DIARY_PREDICT_BY_TEMP = new ApiEndpoint("https://records.example", "/v2/diary_predict_bytemp", 0);
    public static ApiEndpoint HEALTH_SUGGESTION = new ApiEndpoint("https://records.example", "/get_health_suggestion", 1);
    public static ApiEndpoint ME = new ApiEndpoint("https://records.example", "/me", 0);
    /**
     * Same host and path as ME, told apart only by type 2, so callers must choose by field rather
     * than by path.
     */
    public static ApiEndpoint ME_SETTINGS = new ApiEndpoint("https://records.example", "/me", 2);
    public static ApiEndpoint DELETE_DIARY = new ApiEndpoint("https://records.example", "/delete_diary", 1);

    public static ApiEndpoint ANALYSIS_RANK = new ApiEndpoint("https://records.example", "/analysis_rank", 0);
    public static ApiEndpoint MENSTRUAL_SYMPTOM_REASON = new ApiEndpoint("https://records.example", "/menstrual_symptom_reason", 0);

    /**
     * These three share one host and path and differ only in type; the same pattern repeats for
     * baby growth, milestone, pregnant photo and suckle.
     */
    public static ApiEndpoint BABY_SHIT_TYPE1 = new ApiEndpoint("https://records.example", "/v2/baby_shit", 1);
    public static ApiEndpoint BABY_SHIT = new ApiEndpoint("https://records.example", "/v2/baby_shit", 0);
    public static ApiEndpoint BABY_SHIT_TYPE3 = new ApiEndpoint("https://records.example", "/v2/baby_shit", 3);
    /**
     * Built with an empty host string; entries like this carry only a path and a type.
     */
    public static ApiEndpoint SMELLY_MORE_HELP = new ApiEndpoint("", "/help/more/smelly-more.html", 0);


    public static ApiEndpoint BABY_GROWTH_TYPE1 = new ApiEndpoint("https://records.example", "/v2/baby_growth", 1);
    public static ApiEndpoint BABY_GROWTH_TYPE3 = new ApiEndpoint("https://records.example", "/v2/baby_growth", 3);
    public static ApiEndpoint BABY_GROWTH = new ApiEndpoint("https://records.example", "/v2/baby_growth", 0);
    public static ApiEndpoint GROW_MORE_HELP = new ApiEndpoint("", "/help/more/grow-more.html", 0);

    public static ApiEndpoint BABY_MILESTONE = new ApiEndpoint("https://records.example", "/v2/baby_milestone", 0);
    public static ApiEndpoint BABY_MILESTONE_TYPE1 = new ApiEndpoint("https://records.example", "/v2/baby_milestone", 1);

    public static ApiEndpoint PREGNANT_PHOTO = new ApiEndpoint("https://records.example", "/v2/pregnant_photo", 0);
    public static ApiEndpoint PREGNANT_PHOTO_TYPE1 = new ApiEndpoint("https://records.example", "/v2/pregnant_photo", 1);
    public static ApiEndpoint PREGNANT_PHOTO_TYPE3 = new ApiEndpoint("https://records.example", "/v2/pregnant_photo", 3);

    public static ApiEndpoint PREGNANT_PHOTO_SHARE = new ApiEndpoint("https://records.example", "/v2/pregnant_photo_share", 0);

    public static ApiEndpoint GESTATION_KNOWLEDGE_HOME = new ApiEndpoint("", "/gestation_knowledge_home", 0);


    public static ApiEndpoint DIARY_LUNAR_CALENDAR = new ApiEndpoint("https://records.example", "/diary_lunar_calendar", 0);


    public static ApiEndpoint BABY_SUCKLE = new ApiEndpoint("https://records.example", "/v2/baby_suckle", 0);

    public static ApiEndpoint BABY_SUCKLE_TYPE1 = new ApiEndpoint("https://records.example", "/v2/baby_suckle", 1);

    public static ApiEndpoint BABY_SUCKLE_TYPE3 = new ApiEndpoint("https://records.example", "/v2/baby_suckle", 3);

    /**
     * Help pages do not all share one type: SMELLY_MORE_HELP and GROW_MORE_HELP use 0 while these
     * two use 2.
     */
    public static ApiEndpoint FEED_MORE_HELP = new ApiEndpoint("", "/help/more/feed-more.html", 2);
    public static ApiEndpoint FEED_SUGGEST_HELP = new ApiEndpoint("", "/help/more/feed-suggest.html", 2);

    public static ApiEndpoint DIARY_ARITHMETIC = new ApiEndpoint("https://records.example", "/diary_arithmetic", 0);
    /**
     * Same host and path as DIARY_ARITHMETIC; only type 2 instead of 0 distinguishes this entry.
     */
    public static ApiEndpoint DIARY_ARITHMETIC_HELP = new ApiEndpoint("https://records.example", "/diary_arithmetic", 2);

    public static ApiEndpoint SHIZHI_EXPLANATION = new ApiEndpoint("", "/shizhishuoming.html", 2);
    public static ApiEndpoint MINGCI_EXPLANATION = new ApiEndpoint("", "/mingcijieshi.html", 2);
    public static ApiEndpoint MINGCI_YUN_EXPLANATION = new ApiEndpoint("", "/mingcijieshi_yun.html", 2);
    public static ApiEndpoint BAIDAI_EXPLANATION = new ApiEndpoint("", "/baidaishuoming.html", 2);
    public static ApiEndpoint YB_PERIOD_ANALYSIS = new ApiEndpoint("", "/YByuejingfenxi.html", 2);
    public static ApiEndpoint YB_TEMPERATURE_ANALYSIS = new ApiEndpoint("", "/YBtiwenfenxi.html", 2);
    public static ApiEndpoint BODY_WEIGHT_DICTIONARY = new ApiEndpoint("", "/help/science-dictionary/pages/body-tizhong.html", 2);
    public static ApiEndpoint SCIENCE_LIFESTYLE = new ApiEndpoint("", "/science-dictionary/lifestyle.html", 2);
    public static ApiEndpoint YB_AIAI_ANALYSIS = new ApiEndpoint("", "/YBaiaifenxi.html", 2);
    public static ApiEndpoint YQ_TEMPERATURE_ANALYSIS = new ApiEndpoint("", "/YQtiwenfenxi.html", 2);
    public static ApiEndpoint YQ_WEIGHT_ANALYSIS = new ApiEndpoint("", "/YQtizhongfenxi.html", 2);
    public static ApiEndpoint YQ_AIAI_ANALYSIS = new ApiEndpoint("", "/YQaiaifenxi.html", 2);
    public static ApiEndpoint LOVE_MORE = new ApiEndpoint("", "/more/love-more.html", 0);
    public static ApiEndpoint MOON_HELP = new ApiEndpoint("", "/help/moon.html", 2);
    public static ApiEndpoint MOON_END_HELP = new ApiEndpoint("", "/help/moon_end.html", 2);
    public static ApiEndpoint JINGQI_TONGFANG = new ApiEndpoint("", "/help/jingqitongfang.html", 2);
    public static ApiEndpoint CONTRACEPTIVE_HELP = new ApiEndpoint("", "/help/biyunyao.html", 2);


    // 分析web页面
    public static ApiEndpoint SCORE_PAGE = new ApiEndpoint("", "/fenxi/scorepage.html", 2);
    public static ApiEndpoint MBV_NORMAL = new ApiEndpoint("", "/fenxi/mbv-normal.html", 2);
    public static ApiEndpoint MBV = new ApiEndpoint("", "/fenxi/mbv.html", 2);
    public static ApiEndpoint DYSMENORRHEA = new ApiEndpoint("", "/fenxi/dysmenorrhea.html", 2); //严重痛经

    public static ApiEndpoint DIARY_PANEL = new ApiEndpoint("https://records.example", "/v2/diary_panel", 0);

    // 服务端 提供的页面
    public static ApiEndpoint PREGNANT_REPORT = new ApiEndpoint("", "/pregnant/report", 0);
    // web 页面帮助
    public static ApiEndpoint CALENDAR_PLR_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/calendar-plr.html", 2);
    /**
     * Unlike its neighbours under /help/science-dictionary/pages, this one is built with type 0
     * rather than 2.
     */
    public static ApiEndpoint BODY_BAIDAI_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/body-baidai.html", 0);
    public static ApiEndpoint ACTIVITY_LOVE_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/activity-love.html", 2);
    public static ApiEndpoint CALENDAR_PERIOD_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/calendar-yuejing.html", 2);
    public static ApiEndpoint PHYSIOLOGY_LPQ_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/physiology-lpq.html", 2);
    public static ApiEndpoint PHYSIOLOGY_HTQ_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/physiology-htq.html", 2);
    public static ApiEndpoint SYMPTOM_YJFX_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/symptom-yjfx.html", 2);
    public static ApiEndpoint BODY_TEMPERATURE_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/body-tiwen.html", 2);
    /**
     * The path ends in an empty rid query parameter, carried as part of the path string.
     */
    public static ApiEndpoint ANALYSIS_INDEX = new ApiEndpoint("", "/fenxi/index.html?rid=", 2);
    public static ApiEndpoint LIFESTYLE_HELP = new ApiEndpoint("", "/help/science-dictionary/lifestyle.html", 2);
    public static ApiEndpoint DICTIONARY_HELP = new ApiEndpoint("", "/help/science-dictionary/dictionary.html", 2);
    public static ApiEndpoint BODY_SYMPTOM_HELP = new ApiEndpoint("", "/help/science-dictionary/pages/body-zhengzhuang.html", 2);

    public static ApiEndpoint TIPS_CLIENT = new ApiEndpoint("", "/tips_client", 0);
    /**
     * Uses HOST_KEY, the same string the constructor registers in hostMap, as its host argument,
     * and its path carries a fixed query string.
     */
    public static ApiEndpoint TIPS_CLIENT_KEYED = new ApiEndpoint(ApiEndpoint.HOST_KEY, "/01/tips/client?tips_id=4539&keys=YOUR_TIPS_KEYS", 0);

    public static ApiEndpoint DIARY_INCR_POST = new ApiEndpoint("https://records.example", "/v2/diary_incr_post", 1);

    /**
     * Like every entry this is created during class initialisation, so all of them exist once any
     * endpoint field is first read; reading the constant HOST_KEY alone does not trigger that.
     */
    public static ApiEndpoint YQ_TOOLS = new ApiEndpoint("", "/v2/my_yq_tools", 0);
}
