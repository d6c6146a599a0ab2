/*
 * Lists the accounts that the server reports for this device. initViews creates one empty list and
 * gives that same instance to LocalAccountAdapter. It then either shows a no-network status or
 * starts LoadLocalAccountTask. The task fetches in the background, parses a JSON array into
 * AccountInfo entries, appends them to that list on the UI thread and calls updateView, which
 * shows the list or an empty message. On failure the loading view shows a server message or a
 * fixed text.
 */
package com.velnenex.ui.activity.user.retrieve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.ListViewEx;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.api.AccountApi;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.ui.activity.user.task.AsyncTaskParallel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetrieveByLocalActivity extends MenstrualBaseActivity {

	private LoadingView loadingView;
	private List<AccountInfo> accountInfos;
	private ScrollView scrollView;
	private LocalAccountAdapter localAccountAdapter;

	public static void enterActivity(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, RetrieveByLocalActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.local_account;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleBarCommon.setTitle(R.string.look_local_account);
		initViews();

	}

	/**
	 * The list must exist before the adapter is built, because the adapter keeps a reference to it
	 * and not a copy. The task later fills this same list.
	 */
	private void initViews() {
		accountInfos = new ArrayList<AccountInfo>();
		loadingView = (LoadingView) findViewById(R.id.loadingview);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		ListView listView = (ListViewEx) findViewById(R.id.listview);
		findViewById(R.id.bottom);

		localAccountAdapter = new LocalAccountAdapter(this, accountInfos);
		listView.setAdapter(localAccountAdapter);

		// Without a network the task never runs, so the screen keeps the no-network status and the
		// list stays empty.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setStatus(this, LoadingView.STATUS_NONETWORK);
		} else {
			new LoadLocalAccountTask().executeParallel(new Void[] {});
		}

	}

	/**
	 * Called only after a successful response. A non-empty list shows the scroll view and redraws
	 * the adapter from the shared list. An empty one hides the list and shows the no-data text,
	 * for example after an empty JSON array or a body that failed to parse.
	 */
	private void updateView() {
		if (accountInfos != null) {
			if (accountInfos.size() > 0) {
				scrollView.setVisibility(View.VISIBLE);
				loadingView.hide();
				localAccountAdapter.notifyDataSetChanged();

			} else {
				scrollView.setVisibility(View.GONE);
				loadingView.setContent(this, LoadingView.STATUS_NODATA, "该设备未注册过帐号");
			}
		}
	}

	/**
	 * 查询该设备上帐号
	 * 
	 */
	class LoadLocalAccountTask extends
			AsyncTaskParallel<Void, Void, HttpResult> {

		/**
		 * Runs off the UI thread. Any exception from the API call is printed and becomes a null
		 * result, which onPostExecute shows as the fixed failure text.
		 */
		@Override
		protected HttpResult doInBackground(Void... params) {
			HttpResult result = null;
			try {
				result = AccountApi.getInstance().fetchUserInfo(
						RetrieveByLocalActivity.this);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set on the UI thread before the request starts. onPostExecute replaces it in every
			// branch except an error reply with an empty body.
			loadingView.setStatus(RetrieveByLocalActivity.this, LoadingView.STATUS_LOADING);

		}

		@Override
		protected void onPostExecute(HttpResult result) {
			super.onPostExecute(result);
			try {
				// Each array element becomes one AccountInfo appended to the shared list. If
				// parsing stops midway, entries already added stay and updateView still runs.
				if (result != null && result.isSuccess()) {
					// 解析该设备上的帐号列表
					String json = result.getResult().toString();
					if (!StringUtils.isEmpty(json)) {
						try {
							JSONArray jsonArray = new JSONArray(json);
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray
											.getJSONObject(i);
									AccountInfo accountInfo = new AccountInfo(
											object);
									accountInfos.add(accountInfo);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					updateView();
				} else {
					// error
					if (result == null || result.getResult() == null) {
						// With no result or no body there is no server message to show, so the
						// fixed failure text is used.
						loadingView.setContent(
								RetrieveByLocalActivity.this, LoadingView.STATUS_NODATA,
								"获取帐号失败");
					} else {
						String json = result.getResult().toString();
						if (!StringUtils.isEmpty(json)) {
							// The error body is read as a JSON object with a message field. If it
							// is not an object or lacks that field, the JSONException goes to the
							// outer catch and the fixed failure text is shown. An empty body
							// leaves the loading status unchanged.
							JSONObject object = new JSONObject(json);
							loadingView.setContent(
									RetrieveByLocalActivity.this, LoadingView.STATUS_NODATA,
									object.getString("message"));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loadingView.setContent(RetrieveByLocalActivity.this, LoadingView.STATUS_NODATA,
						"获取帐号失败");
			}
		}
	}

	/**
	 * Adapts the activity's account list to rows. It holds the list by reference, so entries
	 * appended by the task appear after notifyDataSetChanged.
	 */
	class LocalAccountAdapter extends BaseAdapter {

		LayoutInflater inflater;
		Context context;
		List<AccountInfo> items;

		public LocalAccountAdapter(Context context, List<AccountInfo> accounts) {
			super();
			this.context = context;
			this.items = accounts;
			inflater = ViewFactory.from(context).getLayoutInflater();

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new row is inflated only when convertView is null, and its
			// child views are cached in a ViewHolder kept as the view's tag.
			AccountInfo info = (AccountInfo) getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_local_account,
						null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.tv);
				holder.container = (RelativeLayout) convertView
						.findViewById(R.id.item_container);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 1: QQ, 2: 微博, 3: 邮箱, 4: 手机
			if (info.type == 1) {
				// Types 1 and 2 quote the name when it is present and otherwise show a generic
				// login label.
				if (info.name != null && !info.name.equals("")) {
					holder.text.setText("QQ帐号 \"" + info.name + "\"");
				} else {
					holder.text.setText("通过QQ帐号登录");
				}
			} else if (info.type == 2) {
				if (info.name != null && !info.name.equals("")) {
					holder.text.setText("微博帐号 \"" + info.name + "\"");

				} else {
					holder.text.setText("通过微博帐号登录");

				}
			}
			if (info.type == 3) {
				if (info.name != null && !info.name.equals("")) {
					// Type 3 shows the name as it is, and falls back to a generic label when the
					// name is null or empty.
					holder.text.setText(info.name);

				} else {
					holder.text.setText("通过邮箱登录");
				}
			} else if (info.type == 4) {
				if (info.name != null && info.name.length() >= 11) {
					// Keeps the first 3 characters and characters 7 to 10, for example
					// "13812345678" becomes "138****5678". A shorter name shows the plain text
					// below, so no part of the number is shown.
					String mobile = info.name;
					String begin = mobile.substring(0, 3);
					String end = mobile.substring(7, 11);
					holder.text.setText(begin + "****" + end);
				} else {
					holder.text.setText("通过手机登录");
				}
			}
			return convertView;
		}

		class ViewHolder {
			RelativeLayout container;
			TextView text;
			View line;
		}
	}

}
