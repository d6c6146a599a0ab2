/*
 * Lists dated symptom entries. Each row shows a date, the symptom text with commas turned into
 * "、", and a divider hidden on the last row. Text longer than eleven characters that is also at
 * least 55% of the screen width becomes collapsible. The collapsed form is cut to eleven
 * characters plus "..." with a trailing icon, and SymptomTimeToggleListener flips the model's
 * isShow flag and redraws the list.
 */
package com.velnenex.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomAnalysisTimeModel;
import com.velnenex.calendar.util.AllImageSpan;
import com.velnenex.calendar.util.TextWidthUtil;

import java.util.List;

public class SymptomTimeAdapter extends BaseAdapter {

    private Context context;
    private List<SymptomAnalysisTimeModel > models;
    /**
     * Character limit above which the row checks the measured text width.
     */
    private final static int maxlength = 11;
    private int screenW = 0;
    public SymptomTimeAdapter(Context context, List<SymptomAnalysisTimeModel > timeModels) {
        this.context = context;
        this.models = timeModels;
        // Width limit in pixels for the symptom text: 55% of the display, so a 1080px display
        // gives 594px.
        screenW = (int) (DensityUtils.getDisplayWidth(context) * 0.55);
    }
    
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	
    	final SymptomAnalysisTimeModel model = models.get(i);
        View layout = null;

        final TimeViewHolder tag;
        if(view == null){
            tag = new TimeViewHolder();
            LayoutInflater layoutInflater = ViewFactory.from(context).getLayoutInflater();
            layout = layoutInflater.inflate(R.layout.item_record_time, viewGroup, false);
            tag.date = (TextView)layout.findViewById(R.id.startime_id);
            tag.duration = (TextView)layout.findViewById(R.id.duration_id);
            tag.line = layout.findViewById(R.id.line);
            layout.setTag(tag);
        }else {
            layout = view;
            tag = (TimeViewHolder) layout.getTag();
        }
        tag.date.setText(model.date);
        tag.duration.setText(model.symptom);
        // The divider is shown under every row except the last.
        if(i != getCount() - 1){
        	tag.line.setVisibility(View.VISIBLE);
        }else{
        	tag.line.setVisibility(View.GONE);
        }
        // The replaced text overwrites the plain symptom set just above.
        String content = model.symptom.replace(",", "、");
        // Both tests must pass to collapse. A 12-character text narrower than screenW is shown in
        // full, centred, with no toggle.
        if(content.length() > maxlength ){
        	boolean bOver = TextWidthUtil.getTextWidth(tag.duration, content) >= screenW;
        	if(bOver){
                Drawable right;
                // When collapsed the text keeps its first 11 characters plus "...", aligned right.
                // When expanded the full text is aligned to the start.
                if(model.isShow == false){
                    content = content.substring(0, maxlength) + "...";
                    tag.duration.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    right = ContextCompat.getDrawable(context, R.drawable.trans);
                }else{
                    right = ContextCompat.getDrawable(context, R.drawable.trans);
                    tag.duration.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                }
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                AllImageSpan allImageSpan = new AllImageSpan(context, right);
                SpannableString ss = null;
                // Two spaces are appended, and the icon span covers the first of them, from
                // length-2 to length-1. A 15-character text collapses to 14 characters, becomes 16
                // characters with the spaces, and gets the span at index 14.
                content = content + "  ";
                ss = new SpannableString(content);
                //图标放在末尾追加的占位空格上
                ss.setSpan(allImageSpan, content.length() - 2, content.length() - 1, 1);
                tag.duration.setText(ss);
                // Only collapsible rows react to taps; the other branches clear the listener so a
                // recycled row does not keep a toggle from an earlier model.
                tag.duration.setOnClickListener(new SymptomTimeToggleListener(this,model));
        	}else{
            	tag.duration.setGravity(Gravity.CENTER);
        		tag.duration.setText(content);
        		tag.duration.setOnClickListener(null);
        	}
        }else{
        	tag.duration.setGravity(Gravity.CENTER);
            tag.duration.setText(content);
            tag.duration.setOnClickListener(null);
        }
        return layout;
    }

    /**
     * Caches the date, symptom text and divider views of one row, stored as the row's tag.
     */
    public class TimeViewHolder{
        private TextView date;
        private TextView duration;
        private View line;
    }

}
