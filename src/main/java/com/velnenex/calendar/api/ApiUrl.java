/*
 * Declares the app's request and help-page endpoints as shared static ApiUrl instances. Each is
 * built from a first argument (a records origin, an empty string, or HOST_KEY), a path and an
 * integer profile, all handed to BaseApiUrl. Several entries reuse one path and differ only in
 * that integer. The uppercase fields at the end are aliases to earlier instances, not new objects.
 * Constructing any instance also makes sure HostConfig.hostMap holds an entry under HOST_KEY, and
 * the first construction during class initialization adds it when it is missing.
 */
package com.velnenex.calendar.api;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.host.HostConfig;
import com.velnenex.period.base.http.BaseApiUrl;

public class ApiUrl extends BaseApiUrl {
  /**
   * Key that the constructor registers in HostConfig.hostMap; tipsClientWithKeys is the one entry
   * that passes it as its own first argument.
   */
  public static final String HOST_KEY = "HOST_KEY_PREGNANY_SERVER";

  /**
   * Static fields initialize from top to bottom, so building habitRanking is the first constructor
   * run and the one that adds the HOST_KEY entry when nothing has put it there earlier.
   */
  public static ApiUrl habitRanking = new ApiUrl("https://records.app.example", "/get_habit_ranking", 0);
  public static ApiUrl diaryPredictByTemp = new ApiUrl("https://records.app.example", "/v2/diary_predict_bytemp", 0);// 基础体温计算接口
  public static ApiUrl healthSuggestion = new ApiUrl("https://records.app.example", "/get_health_suggestion", 1);
  /**
   * userInfo and userInfoSecondary point at the same /me path and are told apart only by the
   * profile value, 0 versus 2.
   */
  public static ApiUrl userInfo = new ApiUrl("https://records.app.example", "/me", 0);
  public static ApiUrl userInfoSecondary = new ApiUrl("https://records.app.example", "/me", 2);
  public static ApiUrl deleteDiary = new ApiUrl("https://records.app.example", "/delete_diary", 1);
  public static ApiUrl analysisRank = new ApiUrl("https://records.app.example", "/analysis_rank", 0);
  public static ApiUrl menstrualSymptomReason = new ApiUrl("https://records.app.example", "/menstrual_symptom_reason", 0);
  /**
   * The three baby_shit entries share one path with profiles 1, 0 and 3; baby_growth,
   * pregnant_photo and baby_suckle use the same set of profiles, so the profile number, not the
   * path, separates their requests.
   */
  public static ApiUrl babyStool = new ApiUrl("https://records.app.example", "/v2/baby_shit", 1);
  public static ApiUrl babyStoolRecord = new ApiUrl("https://records.app.example", "/v2/baby_shit", 0);
  public static ApiUrl babyStoolStats = new ApiUrl("https://records.app.example", "/v2/baby_shit", 3);
  /**
   * Help and analysis pages such as this one pass an empty first argument instead of the records
   * origin that the data endpoints use.
   */
  public static ApiUrl smellyMoreHelp = new ApiUrl("", "/help/more/smelly-more.html", 0);

  public static ApiUrl babyGrowth = new ApiUrl("https://records.app.example", "/v2/baby_growth", 1);
  public static ApiUrl babyGrowthStats = new ApiUrl("https://records.app.example", "/v2/baby_growth", 3);
  public static ApiUrl babyGrowthRecord = new ApiUrl("https://records.app.example", "/v2/baby_growth", 0);
  public static ApiUrl growMoreHelp = new ApiUrl("", "/help/more/grow-more.html", 0);

  public static ApiUrl babyMilestone = new ApiUrl("https://records.app.example", "/v2/baby_milestone", 0);
  public static ApiUrl babyMilestoneRecord = new ApiUrl("https://records.app.example", "/v2/baby_milestone", 1);

  public static ApiUrl pregnantPhoto = new ApiUrl("https://records.app.example", "/v2/pregnant_photo", 0);
  public static ApiUrl pregnantPhotoList = new ApiUrl("https://records.app.example", "/v2/pregnant_photo", 1);
  public static ApiUrl pregnantPhotoStats = new ApiUrl("https://records.app.example", "/v2/pregnant_photo", 3);
  public static ApiUrl pregnantPhotoShare = new ApiUrl("https://records.app.example", "/v2/pregnant_photo_share", 0);

  public static ApiUrl gestationKnowledgeHome = new ApiUrl("", "/gestation_knowledge_home", 0);
  public static ApiUrl diaryLunarCalendar = new ApiUrl("https://records.app.example", "/diary_lunar_calendar", 0);

  public static ApiUrl babySuckle = new ApiUrl("https://records.app.example", "/v2/baby_suckle", 0);
  public static ApiUrl babySuckleList = new ApiUrl("https://records.app.example", "/v2/baby_suckle", 1);
  public static ApiUrl babySuckleStats = new ApiUrl("https://records.app.example", "/v2/baby_suckle", 3);
  public static ApiUrl feedMoreHelp = new ApiUrl("", "/help/more/feed-more.html", 2);
  public static ApiUrl feedSuggestHelp = new ApiUrl("", "/help/more/feed-suggest.html", 2);

  public static ApiUrl diaryArithmetic = new ApiUrl("https://records.app.example", "/diary_arithmetic", 0);
  /**
   * Same path as diaryArithmetic, separated only by profile 2.
   */
  public static ApiUrl diaryArithmeticHelp = new ApiUrl("https://records.app.example", "/diary_arithmetic", 2);
  public static ApiUrl shizhiHelp = new ApiUrl("", "/shizhishuoming.html", 2);
  public static ApiUrl mingciHelp = new ApiUrl("", "/mingcijieshi.html", 2);
  public static ApiUrl mingciYunHelp = new ApiUrl("", "/mingcijieshi_yun.html", 2);
  public static ApiUrl baidaiHelp = new ApiUrl("", "/baidaishuoming.html", 2);
  public static ApiUrl yuejingAnalysis = new ApiUrl("", "/YByuejingfenxi.html", 2);
  public static ApiUrl tiwenAnalysis = new ApiUrl("", "/YBtiwenfenxi.html", 2);
  public static ApiUrl bodyTizhongHelp = new ApiUrl("", "/help/science-dictionary/pages/body-tizhong.html", 2);
  public static ApiUrl scienceLifestyle = new ApiUrl("", "/science-dictionary/lifestyle.html", 2);
  public static ApiUrl aiaiAnalysis = new ApiUrl("", "/YBaiaifenxi.html", 2);
  public static ApiUrl qTiwenAnalysis = new ApiUrl("", "/YQtiwenfenxi.html", 2);
  public static ApiUrl qTizhongAnalysis = new ApiUrl("", "/YQtizhongfenxi.html", 2);
  public static ApiUrl qAiaiAnalysis = new ApiUrl("", "/YQaiaifenxi.html", 2);

  public static ApiUrl loveMoreHelp = new ApiUrl("", "/more/love-more.html", 0);
  public static ApiUrl moonHelp = new ApiUrl("", "/help/moon.html", 2);
  public static ApiUrl moonEndHelp = new ApiUrl("", "/help/moon_end.html", 2);
  public static ApiUrl jingqiHelp = new ApiUrl("", "/help/jingqitongfang.html", 2);
  public static ApiUrl biyunyaoHelp = new ApiUrl("", "/help/biyunyao.html", 2);
  public static ApiUrl scorePage = new ApiUrl("", "/fenxi/scorepage.html", 2);
  public static ApiUrl mbvNormalPage = new ApiUrl("", "/fenxi/mbv-normal.html", 2);
  public static ApiUrl mbvPage = new ApiUrl("", "/fenxi/mbv.html", 2);
  public static ApiUrl dysmenorrheaPage = new ApiUrl("", "/fenxi/dysmenorrhea.html", 2);

  public static ApiUrl diaryPanel = new ApiUrl("https://records.app.example", "/v2/diary_panel", 0);
  public static ApiUrl pregnantReport = new ApiUrl("", "/pregnant/report", 0);
  public static ApiUrl calendarPlrHelp = new ApiUrl("", "/help/science-dictionary/pages/calendar-plr.html", 2);
  public static ApiUrl bodyBaidaiHelp = new ApiUrl("", "/help/science-dictionary/pages/body-baidai.html", 0);
  public static ApiUrl activityLoveHelp = new ApiUrl("", "/help/science-dictionary/pages/activity-love.html", 2);
  public static ApiUrl calendarYuejingHelp = new ApiUrl("", "/help/science-dictionary/pages/calendar-yuejing.html", 2);
  public static ApiUrl physiologyLpqHelp = new ApiUrl("", "/help/science-dictionary/pages/physiology-lpq.html",2);
  public static ApiUrl physiologyHtqHelp = new ApiUrl("", "/help/science-dictionary/pages/physiology-htq.html", 2);
  public static ApiUrl symptomYjfxHelp = new ApiUrl("", "/help/science-dictionary/pages/symptom-yjfx.html", 2);
  public static ApiUrl bodyTiwenHelp = new ApiUrl("", "/help/science-dictionary/pages/body-tiwen.html", 2);
  /**
   * The path stops at an open rid= query parameter with no value after it.
   */
  public static ApiUrl fenxiIndex = new ApiUrl("", "/fenxi/index.html?rid=", 2);
  public static ApiUrl scienceLifestyleHelp = new ApiUrl("", "/help/science-dictionary/lifestyle.html", 2);
  public static ApiUrl scienceDictionary = new ApiUrl("", "/help/science-dictionary/dictionary.html", 2);
  public static ApiUrl bodyZhengzhuangHelp = new ApiUrl("", "/help/science-dictionary/pages/body-zhengzhuang.html", 2);
  /**
   * The 科学哺乳 (breastfeeding) help page that the lactation analysis links to.
   */
  public static ApiUrl SymptomConfigHolder = new ApiUrl("", "/help/science-dictionary/pages/baby-buru.html", 2);

  public static ApiUrl tipsClient = new ApiUrl("", "/tips_client", 0);
  /**
   * Unlike every other entry, the first argument is HOST_KEY, and the path already carries a query
   * string with a fixed tips_id and a TIPS_KEYS_PLACEHOLDER token.
   */
  public static ApiUrl tipsClientWithKeys = new ApiUrl(HOST_KEY, "/01/tips/client?tips_id=4539&keys=TIPS_KEYS_PLACEHOLDER", 0);
  public static ApiUrl diaryIncrPost = new ApiUrl("https://records.app.example", "/v2/diary_incr_post",1);

  public static ApiUrl myYqTools = new ApiUrl("", "/v2/my_yq_tools", 0);

  /**
   * The two requests of CalendarToolManager: the records posted for the ranking, and the tools.
   */
  public static ApiUrl CalendarEndpoints = analysisRank;
  /**
   * Both aliases hold references to instances declared above; because static initializers run in
   * textual order, moving an alias above its target would leave it null.
   */
  public static ApiUrl ToolEndpoints = myYqTools;

  /** The growth sync of GrowthManager: post (1), fetch (0) and delete (3). */
  public static ApiUrl GROWTH_UPLOAD = babyGrowth;
  public static ApiUrl GROWTH_FETCH = babyGrowthRecord;
  /**
   * GROWTH_DELETE shares its instance with babyGrowthStats, so the two names reach one request
   * definition.
   */
  public static ApiUrl GROWTH_DELETE = babyGrowthStats;

  /**
   * Every construction runs the registration check, but once the HOST_KEY entry exists all later
   * instances skip it, leaving any value already in the map untouched.
   */
  public ApiUrl(String pHostKey, String pPath, int pProfile) {
    // Java requires the super call first, so when the key is absent BaseApiUrl's constructor runs
    // before the HOST_KEY entry is added.
    super(pHostKey, pPath, pProfile);
    // register a host for this key if none is configured yet
    if (!HostConfig.hostMap.containsKey(HOST_KEY)) {
      // The production flag comes from ConfigManager through AppContextProvider's context, which
      // is consulted only when the key is absent.
      if (ConfigManager.getInstance(AppContextProvider.getContext()).isProduction()) {
        HostConfig.hostMap.put(HOST_KEY, "");
      } else {
        HostConfig.hostMap.put(HOST_KEY, "");
      }
    }
  }
}
