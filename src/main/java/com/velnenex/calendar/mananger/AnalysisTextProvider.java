package com.velnenex.calendar.mananger;

/**
 * The advice lines of the period analysis (AnalysisTextHelper): a start that came early or late,
 * a light or heavy flow, and moderate or severe pain.
 */
public class AnalysisTextProvider {

    private static final AnalysisTextProvider INSTANCE = new AnalysisTextProvider();

    public static AnalysisTextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * deviationDays: positive days late, negative days early; deviationDuration: the period's
     * length in days, positive when it is longer than usual.
     */
    public String getStartTip(int deviationDays, int deviationDuration) {
        StringBuilder tip = new StringBuilder();
        if (deviationDays > 0) {
            tip.append("本次月经推迟了").append(deviationDays).append("天");
        } else if (deviationDays < 0) {
            tip.append("本次月经提前了").append(-deviationDays).append("天");
        }
        if (deviationDuration != 0) {
            if (tip.length() > 0) {
                tip.append("，");
            }
            tip.append("经期持续").append(Math.abs(deviationDuration)).append("天");
            if (deviationDuration > 0) {
                tip.append("，比平时长");
            }
        }
        if (tip.length() > 0) {
            tip.append("。偶尔波动属正常，注意作息规律、保持心情放松，连续异常建议就医检查。");
        }
        return tip.toString();
    }

    /** 2: light flow; any other code: heavy flow. */
    public String getFlowTip(int code) {
        if (code == 2) {
            return "经量偏少，可能与内分泌失调、过度节食有关，规律饮食，持续偏少建议检查。";
        }
        return "经量偏多，注意休息、多吃含铁食物预防贫血，持续偏多请及时就医。";
    }

    /** 4: moderate pain; any other severity: severe pain. */
    public String getPainTip(int severity) {
        if (severity == 4) {
            return "中度痛经，经期注意保暖、避免生冷饮食，可热敷下腹部缓解不适。";
        }
        return "重度痛经，疼痛影响生活时不要硬扛，建议到妇科检查。";
    }
}
