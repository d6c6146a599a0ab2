package com.velnenex.calendar.model;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Advice texts of the analysis screens, keyed by the advice code that
 * MenstrualAnalysisManager.buildTips hands out: 0 cycle too short, 1 cycle too long, 2 period too
 * short, 3 period too long, 4 flow too light, 5 flow too heavy, 6 mild pain, 7 severe pain,
 * 8 everything normal. Each entry is {group 1 (causes), group 2 (what to do), optional {about}}.
 */
public final class AnalysisConstants {

    private static Map<Integer, String[][]> advices;

    private AnalysisConstants() {
    }

    public static synchronized Map<Integer, String[][]> getAdivices(Context context) {
        if (advices == null) {
            Map<Integer, String[][]> map = new HashMap<>();
            map.put(0, new String[][]{
                    {"周期短于21天，可能与黄体功能不足、卵泡期缩短有关", "精神紧张、过度节食、作息紊乱也会让周期变短"},
                    {"保持规律作息，避免熬夜和过度劳累", "连续3个周期以上偏短，建议到妇科检查激素水平"},
                    {"周期过短：两次月经开始日相隔少于21天"}});
            map.put(1, new String[][]{
                    {"周期长于45天，可能与排卵延迟、多囊卵巢、甲状腺功能异常有关", "体重骤变、压力大、剧烈运动也会推迟月经"},
                    {"有性生活时先排除怀孕", "保持体重稳定，连续出现建议就医检查"},
                    {"周期过长：两次月经开始日相隔超过45天"}});
            map.put(2, new String[][]{
                    {"经期不超过2天，可能与子宫内膜偏薄、激素水平偏低有关", "口服避孕药、宫腔操作后也可能经期变短"},
                    {"注意营养均衡，适量补充蛋白质和铁", "持续偏短建议做B超和激素检查"},
                    {"经期过短：每次月经持续不超过2天"}});
            map.put(3, new String[][]{
                    {"经期达到8天及以上，可能与子宫肌瘤、内膜息肉、凝血功能异常有关", "上环后、黄体萎缩不全也会让经期延长"},
                    {"经期注意休息，避免剧烈运动", "经期长且量多易致贫血，建议就医"},
                    {"经期过长：每次月经持续8天或更久"}});
            map.put(4, new String[][]{
                    {"经量偏少可能与内分泌失调、子宫内膜受损有关", "过度减肥、营养不良也会导致经量减少"},
                    {"规律饮食，不盲目节食", "经量持续偏少建议检查性激素六项"}});
            map.put(5, new String[][]{
                    {"经量偏多可能与子宫肌瘤、子宫腺肌症、凝血问题有关", "情绪波动、劳累会加重出血"},
                    {"多吃含铁食物，预防贫血", "一小时需更换一次卫生巾时请尽快就医"}});
            map.put(6, new String[][]{
                    {"轻度痛经多为原发性，与前列腺素分泌增多有关", "受凉、精神紧张可使疼痛加重"},
                    {"经期注意保暖，可热敷下腹部", "避免生冷饮食，适量运动缓解不适"}});
            map.put(7, new String[][]{
                    {"痛经较重时需警惕子宫内膜异位症、子宫腺肌症等", "疼痛逐年加重多为继发性痛经"},
                    {"疼痛影响生活时不要硬扛，可在医生指导下用药", "建议到妇科做B超检查"}});
            map.put(8, new String[][]{
                    {"你的周期、经期、流量和痛经记录都在正常范围内"},
                    {"继续保持良好的作息和饮食习惯", "坚持记录，分析会更准确"}});
            advices = map;
        }
        return advices;
    }
}
