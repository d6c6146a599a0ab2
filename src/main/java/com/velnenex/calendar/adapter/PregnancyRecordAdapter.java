/*
 * Lists pregnancy periods as "start － end" date rows with a delete button, reusing row views
 * through a holder kept in the view tag. The activity and list fields are package-visible because
 * PregnancyDeleteListener and PregnancyDeleteTask read them. requestDelete runs the delete task
 * via ThreadUtil with a "请稍后..." loading message.
 */
package com.velnenex.calendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.DateFormatUtil;

import java.util.List;

public class PregnancyRecordAdapter extends BaseAdapter {

	class PregnancyViewHolder {
		private TextView timeText;
		private ImageView deleteButton;
		private View divider;

		public void bindViews(View view) {
			timeText = (TextView) view.findViewById(R.id.tv_pregnancy_time);
			deleteButton = (ImageView) view.findViewById(R.id.bt_delete);
			divider = view.findViewById(R.id.pregnancy_view);
		}
	}

	Activity activity;
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Held by reference; PregnancyDeleteTask removes entries from it after a successful delete.
	 */
	List<PregnancyModel> pregnancies;

	public PregnancyRecordAdapter(Activity activity, List<PregnancyModel> pregnancies) {
		this.activity = activity;
		// The application context is used only to get the inflater through ViewFactory; the dialog
		// and loading indicator use the activity.
		this.context = activity.getApplicationContext();
		this.pregnancies = pregnancies;
		inflater = ViewFactory.from(context).getLayoutInflater();
	}

	@Override
	public int getCount() {
		return pregnancies.size();
	}

	@Override
	public Object getItem(int position) {
		return pregnancies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PregnancyViewHolder holder;
		// A new row inflates the layout and stores its holder as the tag; recycled rows read the
		// holder back.
		if (view == null) {
			holder = new PregnancyViewHolder();
			view = inflater.inflate(R.layout.layout_pregnancy_more_record_item, null);
			holder.bindViews(view);
			view.setTag(holder);
		} else {
			holder = (PregnancyViewHolder) view.getTag();
		}
		
		PregnancyModel pregnancy = pregnancies.get(position);
		holder.timeText.setText(DateFormatUtil.getInstance().format("yyyy.M.d", pregnancy.getCalendarStart()) + " － " + DateFormatUtil.getInstance().format("yyyy.M.d", pregnancy.getCalendarEnd()));

		// The divider is hidden only under the last row and set both ways because rows are reused.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// A fresh listener on every bind ties the button to this row's current model rather than
		// one a recycled view showed before.
		holder.deleteButton.setOnClickListener(new PregnancyDeleteListener(this, pregnancy));
		return view;
	}
	
	final void requestDelete(final PregnancyModel model) {
		ThreadUtil.runWithLoading(this.activity, "请稍后...", new PregnancyDeleteTask(this, model));
	}
	
}
