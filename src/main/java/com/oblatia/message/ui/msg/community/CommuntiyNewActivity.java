/*
 * Shows a list of street messages in which older pages load when the user scrolls to the top and
 * are inserted above the current items. Each request goes through CommuntiyNewController, and its
 * result arrives as a CommuntiyNewEvent on the main thread. There onLoadResult either replaces the
 * list or prepends the older items. The bLoading flag keeps only one older-page request in flight
 * at a time, and isNeedLoadMore stops further requests once a page comes back empty. The list
 * header is added before a request and removed once results are present.
 */
package com.oblatia.message.ui.msg.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageYouzijieItem;
import com.oblatia.message.ui.msg.youma.YoumaDetailActivity;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 柚子街消息
 * 
 */
public class CommuntiyNewActivity extends MenstrualBaseActivity {
	private ListView listview;
	private LoadingView loadingView;
	private View mListViewHeader;
	private List<MessageYouzijieItem> streetMsgModels = new ArrayList<>();
	private CommuntiyNewAdapter mAdapter;

	/**
	 * Page size sent with every request.
	 */
	private int count = 3;//每次加载3个
	private String title;
	/**
	 * Updated by onScroll; it is a ListView position, so it counts the header when one is present.
	 */
	private int firstVisibleIndex = 0;
	private boolean bLoading = false;
	/**
	 * Turned off after an empty older page; nothing in this class turns it back on.
	 */
	private boolean isNeedLoadMore = true;

	/**
	 * The NEW_TASK flag lets callers start this screen from a non-activity context.
	 */
	public static void enterActivity(Context context,String title) {
		Intent intent = new Intent();
		intent.setClass(context, CommuntiyNewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title",title);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_communtiy_new_message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		intTitle();
		intUI();
		intLogic();
		setLisener();
	}

	private void getIntentData() {
		title = getIntent().getStringExtra("title");
	}

	private void intTitle() {
		titleBarCommon.setTitle(title);
		titleBarCommon.setRightButtonRes(R.drawable.apk_all_topdata);
		titleBarCommon.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen for the same message type and passes the current title
				// on.
				YoumaDetailActivity.enterActivity(getApplicationContext(), MessageType.YOUZIJIE,title);
			}
		});
	}

	private void intUI() {
		listview = (ListView)findViewById(R.id.listview);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		mListViewHeader = ViewFactory.from(this).getLayoutInflater().inflate(R.layout.header_youma, null);
		// Keeps the header from being added twice.
		if (listview.getHeaderViewsCount() == 0) {
			listview.addHeaderView(mListViewHeader);
		}

	}


	private void setLisener() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Older items are requested only when scrolling stops at the very top, data is
				// present, more pages are allowed and no request is pending.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (!bLoading && firstVisibleIndex == 0 && streetMsgModels.size() > 0) {
						if (isNeedLoadMore) {
							loadMoreUP();
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int listviewFirstItem,
								 int visibleItemCount, int totalCount) {
				firstVisibleIndex = listviewFirstItem;
			}
		});


	}


	private void intLogic() {
		loadData();
	}

	public void loadData() {
		// A full loading status is shown only while nothing is listed yet.
		if (streetMsgModels.size() == 0) {
			loadingView.setStatus(this, LoadingView.STATUS_LOADING);
		} else {
			loadingView.hide();
		}
		// The first page is requested with an empty date, while older pages pass a date taken from
		// loaded items.
		CommuntiyNewController.getInstance().loadCommtntiyNewData(count,"", MessageType.YOUZIJIE);
	}
	/**
	 * 加载更多往上面增加
	 */
	public void loadMoreUP() {
		// Repeat calls are ignored until onLoadResult clears bLoading.
		if (bLoading) {
			return;
		}
		bLoading = true;
		if (listview.getHeaderViewsCount() == 0) {
			listview.addHeaderView(mListViewHeader);
		}
		// This runs only when firstVisibleIndex is 0, so the first (oldest) loaded item supplies
		// the date for the next older page.
		MessageYouzijieItem nextTopMessageYouzijieItem = streetMsgModels.get(firstVisibleIndex);
		CommuntiyNewController.getInstance().loadCommtntiyNewData(count, nextTopMessageYouzijieItem.getUpdated_date(),MessageType.YOUZIJIE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommuntiyNewEvent(CommuntiyNewEvent event) {
		onLoadResult(event);
	}

	public void onLoadResult(CommuntiyNewEvent event) {
		try {
			// A non-append result replaces everything; an append result holds older items to put
			// in front.
			if (!event.isAppend()) {
				//刷新
				streetMsgModels.clear();
				if (event.getDatas() == null || event.getDatas().size() == 0) {
					updateAdapter();
				} else {
					streetMsgModels.addAll(event.getDatas());
					updateAdapter();
					// Jumps to the newest entry at the bottom; with 3 items loaded, the selection
					// is position 2.
					listview.setSelection(event.getDatas().size() - 1);
				}

			} else {
				listview.removeHeaderView(mListViewHeader);
				if (event.getDatas() == null || event.getDatas().size() == 0) {
					// An empty older page ends the history, so top-scroll loads stop from here on.
					isNeedLoadMore = false;
				} else {
					streetMsgModels.addAll(0, event.getDatas());
					updateAdapter();
					// Keeps the boundary row in view: after 3 older items are prepended, position
					// 2 is placed 50 px below the top.
					listview.setSelectionFromTop(event.getDatas().size() - 1, 50);
				}
			}
			handleNoResult();
			// Cleared after each handled result, which allows the next top-scroll load.
			bLoading = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void handleNoResult() {
		// An empty list shows the no-data message; otherwise the loading view is hidden and the
		// header is removed.
		if (null == streetMsgModels||streetMsgModels.size() == 0) {
			loadingView.setContent(this,
					LoadingView.STATUS_NODATA,"暂时没有柚子街消息");
		} else {
			loadingView.hide();
			listview.removeHeaderView(mListViewHeader);
		}
	}

	public void updateAdapter() {
		// The adapter is created once over the same list object, so later changes to
		// streetMsgModels only need a notify.
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new CommuntiyNewAdapter(getApplicationContext(), streetMsgModels);
			listview.setAdapter(mAdapter);
		}
	}

}
