/*
 * Feeds a ListView with mood records, one row per record, showing its date and time and a badge
 * with a count for each of five moods, hiding any mood whose count is zero. Rows are grouped by
 * year: getItemType compares each record's year with its neighbours to decide whether the row
 * starts, continues, ends or alone forms a year group, and getView turns that into which border
 * and year views are visible. adjustYearHeight sizes the year area and shows the year label on the
 * first row of a year in TYPE_ALL mode; setListMode changes that mode and rebinds every row.
 */
package com.velnenex.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.MoodModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateFormatUtil;
import com.velnenex.period.base.view.MarkView;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class MoodRecordAdapter extends BaseAdapter {
    Context context;
    List<MoodModel> moods;
    /**
     * Only TYPE_ALL lets adjustYearHeight show year labels; any other mode gives every row the
     * shorter year area.
     */
    private int listMode = HabitAnalysisManager.TYPE_ALL;
    /**
     * Row types returned by getItemType; getView compares against the literal numbers 0 to 3
     * rather than these fields.
     */
    private final int TYPE_HEAD = 0;
    private final int TYPE_MIDDLE = 1;
    private final int TYPE_TAIL = 2;
    private final int TYPE_ALONE = 3;
    /**
     * Year area heights read once from dimension resources: the full one for a row opening a year
     * in TYPE_ALL mode, the other for every other row.
     */
    private int fullItemHeight;
    private int notAllItemHeight;

    public MoodRecordAdapter(Context context, List<MoodModel> moods) {
        this.context = context;
        this.moods = moods;
        this.fullItemHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.record_all_item_height);
        this.notAllItemHeight = this.context.getResources().getDimensionPixelOffset(R.dimen.mood_not_all_item_height);
    }

    /**
     * A row whose next record exists and shares its year, and which is first or differs in year
     * from its previous record, is a head (0); one sharing the year with both neighbours is middle
     * (1); one sharing only with the previous is a tail (2); one sharing with neither is alone
     * (3). For years A, A, B the rows get 0, 2 and 3.
     */
    public int getItemType(int i) {
        try {
            MoodModel moodModel = moods.get(i);
            MoodModel moodModel3 = null;
            MoodModel moodModel2;
            // For any in-range index above 0 the previous record exists, so moodModel2 is null
            // only for the first row.
            if (i > 0 && moods.size() > i - 1) {
                moodModel2 = moods.get(i - 1);
            } else {
                moodModel2 = null;
            }
            int next = i + 1;
            if (moods.size() > next) {
                moodModel3 = moods.get(next);
            }
            if (i != 0 && (moodModel2 == null || CalendarHelper.isSameYear(moodModel.calendar, moodModel2.calendar))) {
                if (next != moods.size()
                        && (moodModel2 == null || CalendarHelper.isSameYear(moodModel3.calendar, moodModel.calendar))) {
                    return 1;
                }
                return 2;
            }
            if ((moodModel3 == null || CalendarHelper.isSameYear(moodModel.calendar, moodModel3.calendar)) && next != moods.size()) {
                return 0;
            }
            return 3;
        } catch (Exception e) {
            e.getStackTrace();
            return 1;
        }
    }

    /**
     * Rebinding is needed because the mode is only read in adjustYearHeight while each row is
     * bound.
     */
    public void setListMode(int type) {
        listMode = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return moods.size();
    }

    @Override
    public Object getItem(int i) {
        return moods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoodViewHolder holder;
        // A new row inflates the layout and caches its views in a holder kept as the view's tag; a
        // recycled row reuses that holder, so every view below is set on each bind to clear the
        // previous record's state.
        if (convertView == null) {
            holder = new MoodViewHolder();
            convertView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.moods_all_recordlist_item, parent, false);
            holder.dateView = (TextView) convertView.findViewById(R.id.startime_id);
            holder.happyLayout = (RelativeLayout) convertView.findViewById(R.id.moods_item_happy_rv);
            holder.kissLayout = (RelativeLayout) convertView.findViewById(R.id.moods_item_kiss_rv);
            holder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.moods_item_normal_rv);
            holder.angryLayout = (RelativeLayout) convertView.findViewById(R.id.moods_item_angry_rv);
            holder.cryLayout = (RelativeLayout) convertView.findViewById(R.id.moods_item_cry_rv);
            holder.yearView = (TextView) convertView.findViewById(R.id.all_moods_year_tv);
            holder.happyNum = (MarkView) convertView.findViewById(R.id.txt_mood_happy_num);
            holder.kissNum = (MarkView) convertView.findViewById(R.id.txt_mood_kiss_num);
            holder.normalNum = (MarkView) convertView.findViewById(R.id.txt_mood_normal_num);
            holder.angryNum = (MarkView) convertView.findViewById(R.id.txt_mood_angry_num);
            holder.cryNum = (MarkView) convertView.findViewById(R.id.txt_mood_cry_num);
            holder.leftRightView = convertView.findViewById(R.id.layerlist_leftright_view);
            holder.bottomView = convertView.findViewById(R.id.layerlist_bottom_view);
            holder.yearLayout = (RelativeLayout) convertView.findViewById(R.id.analysis_history_year_rl);
            convertView.setTag(holder);
        } else {
            holder = (MoodViewHolder) convertView.getTag();
        }
        // A recycled view without a holder tag makes getView return null.
        if (holder != null) {
            MoodModel moodModel = moods.get(position);
            holder.dateView.setText(DateFormatUtil.getInstance().formatCalendar("MM-dd", moodModel.calendar) + " " + moodModel.hourMinute);
            holder.yearView.setText(DateFormatUtil.getInstance().formatCalendar("yyyy", moodModel.calendar) + "年");
            // adjustYearHeight also sets the year area's height, so it runs on every bind even
            // when the label ends up hidden.
            if (adjustYearHeight(position, holder)) {
                holder.yearView.setVisibility(View.VISIBLE);
            } else {
                holder.yearView.setVisibility(View.GONE);
            }
            // A zero count hides the whole mood badge; the number is still set below.
            if (moodModel.happy == 0) {
                holder.happyLayout.setVisibility(View.GONE);
            } else {
                holder.happyLayout.setVisibility(View.VISIBLE);
            }
            if (moodModel.kiss == 0) {
                holder.kissLayout.setVisibility(View.GONE);
            } else {
                holder.kissLayout.setVisibility(View.VISIBLE);
            }
            if (moodModel.normal == 0) {
                holder.normalLayout.setVisibility(View.GONE);
            } else {
                holder.normalLayout.setVisibility(View.VISIBLE);
            }
            if (moodModel.angry == 0) {
                holder.angryLayout.setVisibility(View.GONE);
            } else {
                holder.angryLayout.setVisibility(View.VISIBLE);
            }
            if (moodModel.cry == 0) {
                holder.cryLayout.setVisibility(View.GONE);
            } else {
                holder.cryLayout.setVisibility(View.VISIBLE);
            }
            holder.happyNum.setNumber(moodModel.happy);
            holder.kissNum.setNumber(moodModel.kiss);
            holder.normalNum.setNumber(moodModel.normal);
            holder.angryNum.setNumber(moodModel.angry);
            holder.cryNum.setNumber(moodModel.cry);
            // Type 0 shows the side borders and year area, 1 only the side borders, 2 only the
            // bottom border, 3 the year area and bottom border; the label inside the year area is
            // governed separately above.
            int type = getItemType(position);
            if (type == 0) {
                holder.leftRightView.setVisibility(View.VISIBLE);
                holder.yearLayout.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.GONE);
            } else if (type == 1) {
                holder.leftRightView.setVisibility(View.VISIBLE);
                holder.yearLayout.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.GONE);
            } else if (type == 2) {
                holder.leftRightView.setVisibility(View.GONE);
                holder.yearLayout.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
            } else if (type == 3) {
                holder.leftRightView.setVisibility(View.GONE);
                holder.yearLayout.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.VISIBLE);
            }
        } else {
            return null;
        }
        return convertView;
    }

    /**
     * Returns true after giving the year area the full height when the row is first or its year
     * differs from the previous record's and the mode is TYPE_ALL; otherwise it sets the shorter
     * height and returns false. For years A, A, B in TYPE_ALL, rows 0 and 2 get true. On an
     * exception it returns false.
     */
    private boolean adjustYearHeight(int position, MoodViewHolder holder) {
        try {
            MoodModel moodModel = moods.get(position);
            MoodModel moodModel2 = null;
            if (position > 0 && moods.size() > position - 1) {
                moodModel2 = moods.get(position - 1);
            }
            if ((position == 0 || moodModel2 != null && !CalendarHelper.isSameYear(moodModel.calendar, moodModel2.calendar))
                    && listMode == HabitAnalysisManager.TYPE_ALL) {
                ViewGroup.LayoutParams lp = holder.yearLayout.getLayoutParams();
                lp.height = fullItemHeight;
                holder.yearLayout.setLayoutParams(lp);
                return true;
            }
            ViewGroup.LayoutParams lp = holder.yearLayout.getLayoutParams();
            lp.height = notAllItemHeight;
            holder.yearLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /**
     * Holds one inflated row's views so recycled rows skip the findViewById lookups; getView fills
     * every field.
     */
    public class MoodViewHolder {
        public TextView dateView;
        public RelativeLayout happyLayout;
        public RelativeLayout kissLayout;
        public RelativeLayout normalLayout;
        public RelativeLayout angryLayout;
        public RelativeLayout cryLayout;
        public TextView yearView;
        public MarkView happyNum;
        public MarkView kissNum;
        public MarkView normalNum;
        public MarkView angryNum;
        public MarkView cryNum;
        private View leftRightView;
        private View bottomView;
        private RelativeLayout yearLayout;
    }
}
