/*
 * Shows one community's stored messages and gives access to that forum's settings. enterActivity
 * packs the community id and name into the intent. onCreate finds the views, reads the extras,
 * sets up the recycler list and asks MsgCommunityController to load the messages. The list is
 * filled when the matching MsgCommunityDetailEvent arrives on the main thread. The title bar's
 * right button opens the forum settings through an internal URL.
 */
package com.oblatia.message.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.quavolix.pullrefresh.PtrRecyclerView;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.R;
import com.oblatia.message.event.MsgCommunityDetailEvent;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgCommunityDetailActivity extends MenstrualBaseActivity {

    /**
     * Extra keys shared by getIntent and initLogic; both must use the same strings.
     */
    private static final String keyId = "communtityId";
    private static final String nameId = "communtityName";

    private PtrRecyclerViewFrameLayout mPtrRecyclerViewFrameLayout;
    private PtrRecyclerView mPtrRecyclerView;
    private LoadingView loadingView;
    private LinearLayoutManager mLinearLayoutManager;
    private MsgCommunityDetailAdapter mAdapter;

    private int communtityId;
    private String communtityName;

    public static void enterActivity(Context context, int id, String communityName) {
        context.startActivity(getIntent(context, id, communityName));
    }

    public static Intent getIntent(Context context, int id, String communityName) {
        Intent intent = new Intent(context, MsgCommunityDetailActivity.class);
        // Needed because callers such as the list adapter may pass a non-Activity context, and
        // Android requires a new task in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(keyId, id);
        intent.putExtra(nameId, communityName);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_msgcommunity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initLogic, because initLogic and loadData use the views that
        // initUI finds.
        super.onCreate(savedInstanceState);
        initUI();
        initLogic();
        setListener();
    }

    private void initLogic() {
        // A missing id extra becomes 0.
        communtityId = getIntent().getIntExtra(keyId, 0);
        communtityName = getIntent().getStringExtra(nameId);
        titleBarCommon.setTitle(communtityName);
        // Pull-to-refresh and load-more are both turned off; the whole history comes from one
        // database read.
        mPtrRecyclerViewFrameLayout.setCloseLoadMore(true);
        mPtrRecyclerViewFrameLayout.setCloseRefresh(true);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mAdapter = new MsgCommunityDetailAdapter(this);
        mPtrRecyclerView.setLayoutManager(mLinearLayoutManager);
        mPtrRecyclerView.setAdapter(mAdapter);

        loadData();
    }

    private void initUI() {
        titleBarCommon.setRightButtonRes(R.drawable.apk_all_topdata);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        mPtrRecyclerViewFrameLayout = (PtrRecyclerViewFrameLayout) findViewById(R.id.msg_community_detail_ptrV);
        mPtrRecyclerView = mPtrRecyclerViewFrameLayout.getRecyclerView();
    }

    private void loadData() {
        // The loading state stays until the detail event arrives, and the event handler replaces
        // it.
        loadingView.setStatus(LoadingView.STATUS_LOADING);
        MsgCommunityController.getInstance().loadMsgCommunityDetail(communtityId);
    }

    private void setListener() {
        titleBarCommon.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Builds {"forum_id": id}, Base64-encodes it and appends it as the params
                    // value of the settings URL.
                    jsonObject.put("forum_id", communtityId);
                    String url = "oblatia:///circles/forum/setting?params=";
                    url += new String(Base64Str.encode(jsonObject.toString().getBytes()));
                    QuavolixDilutions.getInstance().handleUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Tapping the loading view runs the load again, for example from the no-data state.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgCommunityDetailEvent(MsgCommunityDetailEvent event) {
        // The data is replaced before the size check. A non-empty list scrolls to the end (using
        // the adapter count as the target) and hides the loader; an empty one shows no-data.
        mAdapter.setDatas(event.msgModels);
        if (event.msgModels.size() > 0) {
            mPtrRecyclerView.scrollToPosition(mAdapter.getCount());
            loadingView.setStatus(LoadingView.STATUS_HIDDEN);
        } else {
            loadingView.setStatus(LoadingView.STATUS_NODATA);
        }
    }
}
