/*
 * Shows the day's diary row. Its title switches between a pregnancy diary and a mood diary, and
 * small indicators show whether the record holds diary text, photos or new events, with a
 * no-content icon when there is no diary at all. initViews inflates the layout and starts every
 * indicator hidden. fillData sets the indicators from the record each time a model arrives, and
 * fillResource applies the skin drawables and colors. Clicks on the row go to a
 * DiaryClickListener.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.procotol.IconfontProtocal;

public class DiaryView extends BasePanelView {

    private RelativeLayout moodLayout;
    private ImageView moodPicView;
    private ImageView moodEmojiView;
    private ImageView moodContentView;
    private ImageView moodEventView;
    private ImageView noContentView;
    private TextView moodTitle;
    public DiaryView(Context context) {
        super(context);
        initViews();
    }
    public void initViews() {
        infactor(R.layout.layout_calendar_panel_item_xinqingriji);
        moodPicView = (ImageView) findViewById(R.id.record_tv_extend_mood_pic);
        moodEmojiView = (ImageView) findViewById(R.id.record_tv_extend_mood_emoji);
        moodContentView = (ImageView) findViewById(R.id.record_tv_extend_mood_ctn);
        moodEventView = (ImageView) findViewById(R.id.record_tv_extend_mood_event);
        noContentView = (ImageView) findViewById(R.id.record_iv_no_content);
        moodTitle = (TextView) findViewById(R.id.tvXinqing);
        // All indicators start hidden, so nothing shows before the first fillData.
        moodPicView.setVisibility(View.GONE);
        moodEmojiView.setVisibility(View.GONE);
        moodContentView.setVisibility(View.GONE);
        moodEventView.setVisibility(View.GONE);
        noContentView.setVisibility(View.GONE);
        moodLayout = (RelativeLayout) findViewById(R.id.linearMood);

        findViewById(R.id.linearMood).setOnClickListener(new DiaryClickListener(this));

    }
    @Override
    public void fillData() {

        try {
            // mActivity must be set before this runs; an exception anywhere below is printed and
            // leaves the views as they were.
            if(mCalendarModel.isPregnancy()){
                moodTitle.setText(mActivity.getResources().getString(R.string.pregnancy_diary));
            }else{
                moodTitle.setText(mActivity.getResources().getString(R.string.mood_diary));
            }
            // Without a diary, only the no-content icon shows.
            if (!mCalendarModel.record.hasDiary()) {
                moodEmojiView.setVisibility(View.GONE);
                moodPicView.setVisibility(View.GONE);
                moodContentView.setVisibility(View.GONE);
                moodEventView.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
            } else{
                // With a diary, each indicator is set on its own: a record with text but no photos
                // or events shows only the text indicator.
                if(!StringUtils.isEmpty(mCalendarModel.record.getmExtend())){
                    moodContentView.setVisibility(View.VISIBLE);
                }else{
                    moodContentView.setVisibility(View.GONE);
                }
                if(!StringUtils.isEmpty(mCalendarModel.record.getmDiaryImgSet())){
                    moodPicView.setVisibility(View.VISIBLE);
                }else{
                    moodPicView.setVisibility(View.GONE);
                }
                if(mCalendarModel.record.hasEventNew()){
                    moodEventView.setVisibility(View.VISIBLE);
                }else{
                    moodEventView.setVisibility(View.GONE);
                }
                // The emoji indicator is left as it is here; within this class it is only ever
                // hidden.
                noContentView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillResource() {
        // Looks views up on rootView directly, so infactor must have run first.
        SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.record_iv_no_content), R.drawable.trans);
        SkinManager.getInstance().setImageDrawable((ImageView) rootView.findViewById(R.id.record_tv_extend_mood), R.drawable.trans);
        SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.linearMood), R.drawable.trans);
        SkinManager.getInstance().setTextColor((TextView) rootView.findViewById(R.id.tvXinqing), R.color.black_a);//更改文字颜色

        SkinManager.getInstance().setDrawable(rootView.findViewById(R.id.dividerXinqingriji), R.drawable.trans);
    }
    private void setIconfont(ImageView v, @StringRes int string) {
        ColorStateList colorStateList = SkinManager.getInstance().getColorStateList(R.color.red_bt);
        // Builds an iconfont drawable of size 22 from the text of the string resource, tinted with
        // the red_bt color list so that it follows the skin and the view's states.
        v.setImageDrawable(ProtocolInterpreter.getDefault().create(IconfontProtocal.class).getIconfont(colorStateList, 22.0F, v.getContext().getString(string)));
    }
}
