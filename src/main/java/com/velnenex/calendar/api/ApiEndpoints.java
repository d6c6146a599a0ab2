package com.velnenex.calendar.api;

/**
 * The server endpoints of the calendar's sync, baby stool records, holidays, analysis and
 * knowledge, on the same hosts as ApiUrl. The profile (third argument) selects the method, as in
 * ApiUrl: 0 read, 1 write, 3 remove, 2 a help page.
 */
public class ApiEndpoints {

    /** Changed days since the last sync (the sync time goes in the query). */
    public static final ApiUrl SYNC_FETCH = new ApiUrl("https://records.app.example", "/v2/diary_incr", 0);
    /** Upload of the changed days. */
    public static final ApiUrl SYNC_UPLOAD = ApiUrl.diaryIncrPost;

    public static final ApiUrl CHOUCHOU_LIST = ApiUrl.babyStoolRecord;
    public static final ApiUrl CHOUCHOU_UPLOAD = ApiUrl.babyStool;
    public static final ApiUrl CHOUCHOU_DELETE = ApiUrl.babyStoolStats;

    public static final ApiUrl HOLIDAYS = ApiUrl.diaryLunarCalendar;

    public static final ApiUrl ANALYSIS_DATA = ApiUrl.analysisRank;
    public static final ApiUrl ANALYSIS_INFO = ApiUrl.healthSuggestion;

    public static final ApiUrl PREGNANCY_KNOWLEDGE = ApiUrl.gestationKnowledgeHome;

    public static final ApiUrl PREPARE_PREGNANCY_GUIDE = new ApiUrl("", "/help/more/prepare-pregnancy.html", 2);
    /** Tip page; the tip id and keys are appended as the query. */
    public static final ApiUrl TIP_DETAIL = ApiUrl.tipsClient;
}
