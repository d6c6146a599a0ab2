/*
 * Screen that lists one day's love records and lets the user add, edit and delete them. The
 * records and the day's Calendar arrive as serializable Intent extras, under keys borrowed from
 * Intent constants, set in enter. Tapping a row or the footer opens a shared RecordDialog. Its
 * callback puts the result into loveModels, re-sorts the list by LoveModel's own order and
 * refreshes the adapter. When the screen is destroyed, the current list is posted on the EventBus
 * with code 1000, which is how changes reach other parts of the app.
 */
package com.velnenex.calendar.activity.love;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.dialog.RecordDialog;
import com.velnenex.calendar.event.EventMessage;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.view.ListViewWithDelete;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 爱爱记录
 */
public class LoveRecordActivity extends MenstrualBaseActivity implements View.OnClickListener{

	private List<LoveModel> loveModels = new ArrayList<>();
	private LinearLayout addFooterLayout;
	private ListViewWithDelete listView;
	private RecordAdapter adapter;
	private RecordDialog dialog;
	private Activity activity;
	private boolean hasExistingRecord;
	private Calendar calendar;
	
	public static void enter(Context context,List<LoveModel> loveModels,Calendar calendar){
		Intent intent = new Intent();
		// The list must be Serializable at runtime for this cast to succeed; initListView reads
		// the same two keys back.
		intent.putExtra(Intent.EXTRA_INTENT, (Serializable)loveModels);
		intent.putExtra(Intent.EXTRA_TITLE, calendar);
		intent.setClass(context, LoveRecordActivity.class);
		// NEW_TASK lets a non-Activity context start this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_love_record;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		initTitleBar();
		initListView();
		initPlaceholder();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, whether or not the list changed.
		EventBus.getDefault().post(new EventMessage<>(1000, loveModels));
	}
	
	private void initListView() {

		SkinManager skinManager = SkinManager.getInstance(getApplicationContext());
		LayoutInflater inflater = skinManager.getLayoutInflater();
		View footView = inflater.inflate(R.layout.layout_love_add_foot, null);
		addFooterLayout = (LinearLayout) footView.findViewById(R.id.ll_love_add);
		listView = (ListViewWithDelete) findViewById(R.id.lv_love_record);
		// Adds the footer only if none is attached yet, so the add row appears once.
		if (listView.getFooterViewsCount() == 0)
			listView.addFooterView(footView);
		addFooterLayout.setOnClickListener(this);
		Intent intent = getIntent();
		// Replaces the field's initial empty list with the one passed through enter.
		loveModels = (List<LoveModel>) intent.getSerializableExtra(Intent.EXTRA_INTENT);
		calendar = (Calendar) intent.getSerializableExtra(Intent.EXTRA_TITLE);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		// Scrolls to the last record.
		if (loveModels != null && loveModels.size() > 0)
			listView.setSelection(loveModels.size() - 1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The footer sits at index size(), so the bound check skips it; while a row is
					// sliding or showing delete, taps do not open the dialog.
					if (position < loveModels.size() && !listView.isSliding() && !listView.isDeleteShown()) {
						final LoveModel model = loveModels.get(position);
						showDialog(model);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initPlaceholder() {
		
	}
	
	/**
	 * title
	 */
	private void initTitleBar() {
		titleBarCommon.setTitle("爱爱记录");
		titleBarCommon.setButtonListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).setButtonResources(R.drawable.nav_btn_back, -1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_love_add) {
			showDialog(null);
		}
	}
	
	public void showDialog(final LoveModel record) {
		// The dialog is created once, and hasExistingRecord is looked up only on that first call;
		// later calls reuse both.
		if (dialog == null) {
			dialog = new RecordDialog(activity);
			hasExistingRecord = CalendarController.getInstance().getRecordManager().findRecord(calendar) != null;
		}
		// The callback is re-set on every call so it captures the current record; when editing,
		// that record is removed before the edited copy is added and the list re-sorted.
		dialog.setCallback(new RecordDialog.OnRecordListener() {
			@Override
			public void onRecord(Object data, boolean isEditing, int mood) {
				if (isEditing) loveModels.remove(record);
				LoveModel model = (LoveModel) data;
				loveModels.add(model);
				Collections.sort(loveModels, comparator);
				adapter.notifyDataSetChanged();
			}
		});
		dialog.setData(record, calendar, hasExistingRecord);
		if (!dialog.isShowing())
			dialog.show();
	}

	class RecordAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return loveModels.size();
		}

		@Override
		public Object getItem(int position) {
			return loveModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh holder is used only for new rows; recycled rows replace it with the one
			// stored in their tag.
			ItemViewHolder holder = new ItemViewHolder();
			if (convertView == null) {
				SkinManager skinManager = SkinManager.getInstance(getApplicationContext());
				LayoutInflater inflater = skinManager.getLayoutInflater();
				convertView = inflater.inflate(R.layout.layout_love_record_item, null);
				holder.bindViews(convertView);
				convertView.setTag(holder);
			}
			else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			LoveModel loveModel = loveModels.get(position);
			// LoveModel.time is "hours:minutes"; the hour is shown, and an empty time gives -1.
			int time = TextUtils.isEmpty(loveModel.time) ? -1 : Integer.parseInt(loveModel.time.split(":")[0]);
			
			// Example: "14:30" gives 14, shown as "14时 未时"; an empty time shows "未记时间".
			if (time < 0)
				holder.timeView.setText("未记时间");
			else
				holder.timeView.setText(time + "时 " + getTimeChina(time) + "时");
			holder.methodView.setText(loveModel.getCnname());
			// The order label is 1-based and follows the sorted position, so it renumbers after
			// every add or delete.
			holder.orderView.setText(String.format("第%s次", position + 1));
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes by the position bound in this getView call; notifyDataSetChanged
					// rebinds every row with its new position.
					loveModels.remove(position);
					notifyDataSetChanged();
					listView.hideDelete();
				}
			});

			return convertView;
		}
	}

	/**
	 * Maps an hour 0–23 to a two-hour branch name; 23 and 0 share the first name, and any other
	 * value returns null.
	 */
	public static String getTimeChina(int time) {
		String result = null;
		switch (time) {
		case 23:
		case 0:
			result = "子";
			break;
		case 1:
		case 2:
			result = "丑";
			break;
		case 3:
		case 4:
			result = "寅";
			break;
		case 5:
		case 6:
			result = "卯";
			break;
		case 7:
		case 8:
			result = "辰";
			break;
		case 9:
		case 10:
			result = "巳";
			break;
		case 11:
		case 12:
			result = "午";
			break;
		case 13:
		case 14:
			result = "未";
			break;
		case 15:
		case 16:
			result = "申";
			break;
		case 17:
		case 18:
			result = "酉";
			break;
		case 19:
		case 20:
			result = "戌";
			break;
		case 21:
		case 22:
			result = "亥";
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Delegates to LoveModel.compareTo, so sort order is defined by the model.
	 */
	Comparator<LoveModel> comparator = new Comparator<LoveModel>() {
		
		@Override
		public int compare(LoveModel lhs, LoveModel rhs) {
			return lhs.compareTo(rhs);
		}
	};
	
	/**
	 * Caches the four row views, looked up once per inflated row.
	 */
	public class ItemViewHolder {
		TextView timeView;
		TextView methodView;
		TextView orderView;
		TextView deleteView;

		public void bindViews(View itemView) {
			timeView = (TextView) itemView.findViewById(R.id.tv_time);
			methodView = (TextView) itemView.findViewById(R.id.tv_love_method);
			orderView = (TextView) itemView.findViewById(R.id.tv_order);
			deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
		}
	}

}
