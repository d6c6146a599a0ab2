/*
 * Screen for picking a country dialling code from a list grouped under letter headers, with a
 * search box and a letter sidebar. On open it shows the controller's in-memory list if one exists,
 * then reloads that list on a background task and refreshes the adapter. Typing switches the list
 * to the controller's search list, filled by a background search whose result is kept only if the
 * box still holds the same text. Clearing the box restores the full list. Tapping a country row
 * hands its name and code to the static listener set by enterActivity and closes the screen.
 */
package com.velnenex.ui.activity.user.countrycode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.ui.activity.my.myprofile.city.MySideBar;

import java.util.List;

/**
 * 国家区号选择
 */

public class CountryCodeActivity extends MenstrualBaseActivity implements
		MySideBar.OnTouchingLetterChangedListener {

	private Activity mContext;

	private EditText search_et_search;
	private ListView listview;
	private MyCountryCodeAdapter adapter;
	private TextView emptyView;
	private LoadingView loadingView;
	private MySideBar myview;
	/**
	 * Static, so every instance shares it and each enterActivity call replaces the previous
	 * listener; a selection does not clear it.
	 */
	private static CountryCodeController.OnCountryCodeListener mListener;

	@Override
	public int getLayoutId() {
		return R.layout.layout_city;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle("选择国家或地区");
		// mContext must be set before intUI and intLogic, which pass it to the controller and
		// adapters; the sidebar listener is attached only after intUI has found the view.
		mContext = this;
		intUI();
		setLisener();
		myview.setOnTouchingLetterChangedListener(this);
		intLogic();
	}

	/**
	 * 入口
	 */
	public static void enterActivity(Context context,CountryCodeController.OnCountryCodeListener listener) {
		// Storing the listener after the start call still works, because the screen reads
		// mListener only when a row is tapped.
		Helper.startActivity(context, CountryCodeActivity.class);
		mListener = listener;
	}

	private void intLogic() {
		// The controller is a singleton, so a list loaded on an earlier visit is shown at once
		// without the loading view.
		if (CountryCodeController.getInstance(mContext).mMyCountryCodeModels
				.size() > 0) {
			adapter = new MyCountryCodeAdapter(mContext,
					CountryCodeController.getInstance(mContext).mMyCountryCodeModels);
			listview.setAdapter(adapter);
		} else {
			loadingView.setStatus(mContext, LoadingView.STATUS_LOADING);
		}

		// The list is reloaded even when it is already present. onFinish clears and refills the
		// same list object the adapter wraps, so notifyDataSetChanged is enough once an adapter
		// exists. An empty result leaves the list empty and creates no adapter.
		ThreadUtil.runTask(getApplicationContext(), false, "",
				new ThreadUtil.ITasker() {

					@Override
					public Object onExcute() {
						return CountryCodeController.getInstance(mContext).getDefaultCountryCodeModels();
					}

					@Override
					public void onFinish(Object result) {
						loadingView.hide();
						List<MyCountryCodeModel> lists = (List<MyCountryCodeModel>) result;
						CountryCodeController.getInstance(mContext).mMyCountryCodeModels.clear();
						CountryCodeController.getInstance(mContext).mMyCountryCodeModels.addAll(lists);
						if (lists.size() > 0) {
							if (adapter == null) {
								adapter = new MyCountryCodeAdapter(mContext,
										CountryCodeController.getInstance(mContext).mMyCountryCodeModels);
								listview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}

	private void intUI() {
		search_et_search = (EditText) findViewById(R.id.search_et_search);
		search_et_search.setHint("请输入国家名称或地区的拼音、区号");
		listview = (ListView) findViewById(R.id.listview);
		emptyView = (TextView) findViewById(R.id.emptyView);
		emptyView.setText("抱歉，暂时没有找到相关国家或区号");
		// Hidden until a search returns no matches.
		emptyView.setVisibility(View.GONE);
		myview = (MySideBar) findViewById(R.id.myview);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		listview.setFastScrollEnabled(false);
	}
	
	public void setLisener() {
		search_et_search.addTextChangedListener(textWatcher);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyCountryCodeModel mMyCountryCodeModel = (MyCountryCodeModel) parent
						.getItemAtPosition(position);
				// Type 1 rows are letter headers, so taps on them do nothing; only type 2 country
				// rows report a selection and close the screen.
				if (mMyCountryCodeModel.country_code_type == 2) {
					//用户选择
					if (mListener != null) {
						mListener.OnCountryCodeFinish(mMyCountryCodeModel.country_code_zh_name, mMyCountryCodeModel.country_code);
					}
					finish();
				}
			}
		});
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			String editable = s.toString();
			// Whitespace-only text counts as empty. Search mode ends, the sidebar comes back, and
			// a new adapter is bound to the full list, because the current adapter may wrap the
			// search list.
			if (editable.trim().length() == 0) {
				change = false;
				emptyView.setVisibility(View.GONE);
				myview.setVisibility(View.VISIBLE);
				myview.invalidate();
				CountryCodeController.getInstance(mContext).mSearchCountryCodeModels.clear();
				adapter = new MyCountryCodeAdapter(mContext,
						CountryCodeController.getInstance(mContext).mMyCountryCodeModels);
				listview.setAdapter(adapter);
				return;
			}
			// change is set before the search starts so that the background query and its onFinish
			// check both see search mode.
			change = true;
			loadSearchCountryCodeData(s.toString());
		}
	};
	/**
	 * True while the box holds non-blank text; the search task reads it both when querying and
	 * when applying its result.
	 */
	boolean change = false;

	/**
	 * 根据搜索框内关键字，来进行搜索
	 *
	 * @param searchString 搜索内容
	 */
	private void loadSearchCountryCodeData(final String searchString) {
		// The search list is cleared and a fresh adapter bound to it before the task runs, so the
		// list shows empty until results arrive; onFinish then notifies this adapter.
		CountryCodeController.getInstance(mContext).mSearchCountryCodeModels.clear();
		adapter = new MyCountryCodeAdapter(mContext,
				CountryCodeController.getInstance(mContext).mSearchCountryCodeModels);
		listview.setAdapter(adapter);


		ThreadUtil.runTask(getApplicationContext(), false, "",
				new ThreadUtil.ITasker() {

					@Override
					public Object onExcute() {
						// The query is upper-cased before matching, and the controller upper-cases
						// each country name before comparing it.
						return CountryCodeController.getInstance(mContext).getFillSearchCountryCodeData(searchString.toUpperCase(),change);
					}

					@Override
					public void onFinish(Object result) {
						// A result is applied only if the box still holds this task's query, and it
						// replaces whatever an earlier task of the same query put in the list.
						if (change && searchString.equals(search_et_search.getText().toString())) {
							List<MyCountryCodeModel> fillModels = (List<MyCountryCodeModel>) result;
							myview.setVisibility(View.GONE);
							if (fillModels.size() > 0) {
								emptyView.setVisibility(View.GONE);
								CountryCodeController.getInstance(mContext).mSearchCountryCodeModels.clear();
								CountryCodeController.getInstance(mContext).mSearchCountryCodeModels.addAll(fillModels);
								adapter.notifyDataSetChanged();
							} else {
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					}
				});

	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Scans the full list, not the search list, for the header row whose name equals the
		// touched letter; with no such header the list does not move.
		int positon = -1;
		for (int i = 0, len = CountryCodeController.getInstance(mContext).mMyCountryCodeModels.size(); i < len; i++) {
			MyCountryCodeModel mMyCountryCodeModel = CountryCodeController.getInstance(mContext).mMyCountryCodeModels
					.get(i);
			if (mMyCountryCodeModel.country_code_type == 1
					&& mMyCountryCodeModel.country_code_zh_name.equals(s)) {
				positon = i;
				break;
			}
		}
		if (positon >= 0) {
			listview.setSelection(positon);
		}
	}

}
