/*
 * Shows symptom analysis results as a list with one row per symptom, giving its name and a count
 * of days, with a divider between rows. getView inflates a row once with a SymptomHolder in its
 * tag and refills the two texts on each bind. setItems swaps the data and refreshes the list.
 */
package com.velnenex.calendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.velnenex.calendar.R;
import com.velnenex.calendar.model.SymptomAnalysisModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
/**
 * 生理周期分析 症状 adapter
 * 
 */

public class SymptomAdapter extends BaseAdapter {
	Context context;
	List<SymptomAnalysisModel> items;

	public SymptomAdapter(Context context, List<SymptomAnalysisModel> items) {
		super();
		this.context = context;
		this.items = items;
	}

	/**
	 * If a list already exists it is cleared and refilled in place, so a list passed to the
	 * constructor is changed too; itemsData must not be null.
	 */
	public void setItems(List<SymptomAnalysisModel> itemsData) {
		if (items == null) {
			items = new ArrayList<SymptomAnalysisModel>(itemsData);
		} else {
			items.clear();
			items.addAll(itemsData);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list from the constructor must be replaced by setItems before the list asks for
		// rows.
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SymptomAnalysisModel model = items.get(position);
		SymptomHolder holder;
		if (convertView == null) {
			holder = new SymptomHolder();
			// Inflating against the parent with attachToRoot false keeps the row's layout params
			// without adding the row to the list.
			convertView = ViewFactory.from(context).getLayoutInflater().inflate(
					R.layout.mydatatemp_item, parent, false);

			holder.startTimeText = (TextView) convertView
					.findViewById(R.id.startime_id);
			holder.durationText = (TextView) convertView
					.findViewById(R.id.duration_id);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (SymptomHolder) convertView.getTag();
		}
		recycleHolder(holder);
		if (holder != null) {
			/**
			 * 症状名
			 */
			holder.startTimeText.setText(model.name);
			/**
			 * 症状天数
			 */
			holder.durationText.setText(model.mCount + "");
			/**
			 * 加分割线规则
			 */
			if (position != getCount() - 1) {
				// Every row but the last shows its divider; both states are set since a recycled
				// row keeps its old one.
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		} else {
			return null;
		}
		return convertView;
	}

	private void recycleHolder(SymptomHolder holder) {
	}

	public class SymptomHolder {
		private View divider;// 分割线
		public TextView startTimeText;// 症状名
		public TextView durationText;// 症状天数


	}
}
