/*
 * Basal body temperature analysis, run by TemperatureManagerCalendar.runTemperatureAnalysis:
 * calculateAndroid(json) with json = {mode: 0 cycle / 1 pregnant (last 10 days), duedate,
 * circle, duration, diaries: [{date: "yyyy-MM-dd", temperature: "36.50", is_made_love,
 * is_menstruation_began, is_menstruation_finished}] in ascending date order}.
 * Returns the state of the latest reading: "正常", "排卵", "未排卵", "疑似怀孕" or "疑似流产".
 * A rise to the high phase is the first of three readings all above the highest of the six
 * readings before it (the "three over six" rule).
 */
var DAY_MS = 24 * 60 * 60 * 1000;

function toDay(text) {
    var p = String(text).split("-");
    return Date.UTC(parseInt(p[0], 10), parseInt(p[1], 10) - 1, parseInt(p[2], 10)) / DAY_MS;
}

function readings(diaries) {
    var list = [];
    var start = 0;
    var i;
    for (i = 0; i < diaries.length; i++) {
        if (diaries[i].is_menstruation_began) {
            start = i;
        }
    }
    for (i = start; i < diaries.length; i++) {
        var t = parseFloat(diaries[i].temperature);
        // readings of a fever say nothing about the cycle
        if (!isNaN(t) && t > 0 && t < 37.3) {
            list.push({day: toDay(diaries[i].date), value: t});
        }
    }
    return list;
}

function riseIndex(list) {
    for (var i = 6; i + 2 < list.length; i++) {
        var cover = 0;
        for (var j = i - 6; j < i; j++) {
            cover = Math.max(cover, list[j].value);
        }
        if (list[i].value > cover && list[i + 1].value > cover && list[i + 2].value > cover) {
            return {index: i, cover: cover};
        }
    }
    return null;
}

function calculateAndroid(json) {
    var data = typeof json === "string" ? JSON.parse(json) : json;
    var diaries = data.diaries || [];
    var list = readings(diaries);
    if (list.length === 0) {
        return "正常";
    }
    var last = list[list.length - 1];
    if (data.mode === 1) {
        // in pregnancy the high phase goes on; a fall below the earlier readings is a warning
        var highest = 0;
        for (var k = 0; k < list.length - 1; k++) {
            highest = Math.max(highest, list[k].value);
        }
        return list.length > 1 && last.value < 36.6 && highest - last.value >= 0.3 ? "疑似流产" : "正常";
    }
    var rise = riseIndex(list);
    if (rise === null) {
        var cycleStart = list[0].day;
        return last.day - cycleStart >= (data.circle || 28) ? "未排卵" : "正常";
    }
    var highDays = last.day - list[rise.index].day;
    if (highDays >= 18 && last.value > rise.cover) {
        return "疑似怀孕";
    }
    if (highDays <= 2) {
        return "排卵";
    }
    return "正常";
}