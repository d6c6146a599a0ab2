/*
 * Shows the tool notification settings: a master switch bound to tool id 0, and a list with one
 * switch per tool. On create the list is filled from the cached preferences. Each resume asks the
 * server for fresh settings and rebuilds the list if that succeeds. Every switch sends its new
 * state at once through MsgToolController.requestSetReceiveData, and it is set back with a failure
 * toast if the request fails.
 */
package com.oblatia.message.ui.msg.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.oblatia.message.R;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MsgToolSettingActivity extends MenstrualBaseActivity {
    private SwitchNewButton btnSwitchAll;
    /**
     * Backing list for NotifyAdapter, filled and sorted by updateListView; it must exist before
     * the list view asks the adapter for its count.
     */
    private ArrayList<MsgTool> mNotifyTool;
    private ListView lvNotify = null;
    private TextView tvHasNotify = null;
    private NotifyAdapter mAdapter = null;

    /**
     * View holder kept in each row's tag, so recycled rows skip the findViewById lookups.
     */
    class NotifyHolder {
        public SwitchNewButton btnSwitch;
        public LoaderImageView ivToolPic;
        public TextView tvNotifyTool;

        NotifyHolder() {
        }

        public void initView(View view) {
            this.tvNotifyTool = (TextView) view.findViewById(R.id.tvNotifyTool);
            this.btnSwitch = (SwitchNewButton) view.findViewById(R.id.btnSwitch);
            this.ivToolPic = (LoaderImageView) view.findViewById(R.id.ivToolPic);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_tool_setting;
    }

    /**
     * Static entry point that can be called from any Context.
     */
    public static void enterActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MsgToolSettingActivity.class);
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initUI();
    }

    /**
     * Order matters here: the adapter and mNotifyTool are created before the list view is attached
     * and before updateListView fills them.
     */
    private void initUI() {
        this.mAdapter = new NotifyAdapter();
        this.mNotifyTool = new ArrayList<>();
        this.titleBarCommon.setTitle("设置");
        this.btnSwitchAll = (SwitchNewButton) findViewById(R.id.btnSwitchAll);
        // A cached master state of 1, which is also the default when nothing is stored, shows the
        // switch off; any other value, such as 3, shows it on.
        if (MsgToolController.getInstance().getToolState(0) == 1) {
            this.btnSwitchAll.setToggleOff();
        } else {
            this.btnSwitchAll.setToggleOn();
        }
        this.btnSwitchAll.setOnSwitchCheckListener(new SwitchNewButton.OnSwitchCheckListener() {
            @Override
            public void onSwitchButtonCheck(View view, final boolean bCheck) {
                // Switching on sends 3 for tool id 0 and switching off sends 1. onSuccess has no
                // work to do, since the controller has already cached the new state.
                MsgToolController.getInstance().requestSetReceiveData(0, bCheck ? 3 : 1, new MsgToolController.ResultCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        // A failure puts the switch back to where it was before the tap.
                        if (bCheck) {
                            MsgToolSettingActivity.this.btnSwitchAll.setToggleOff();
                        } else {
                            MsgToolSettingActivity.this.btnSwitchAll.setToggleOn();
                        }
                        ToastUtils.show(MsgToolSettingActivity.this, "设置失败");
                    }
                });
            }
        });
        this.tvHasNotify = (TextView) findViewById(R.id.tvHasNotify);
        this.lvNotify = (ListView) findViewById(R.id.lvNotify);
        this.lvNotify.setAdapter(this.mAdapter);
        updateListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list in line with the server's settings; on failure
        // the cached list stays on screen.
        requestData();
    }

    private void requestData() {
        MsgToolController.getInstance().requestReceiveData(new MsgToolController.ResultCallBack() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
                MsgToolSettingActivity.this.updateListView();
            }
        });
    }

    private void updateListView() {
        // Passing all as true returns every tool whatever its state; tool id 0 is never part of
        // the result.
        ArrayList<MsgTool> allToolReceiveState = MsgToolController.getInstance().getAllToolReceiveState(true, false);
        this.mNotifyTool.clear();
        this.mNotifyTool.addAll(allToolReceiveState);
        // Sorts ascending by orderby, so a tool with orderby 1 comes before one with orderby 5;
        // tools with no stored order carry Integer.MAX_VALUE.
        Collections.sort(this.mNotifyTool, new Comparator<MsgTool>() {
            @Override
            public int compare(MsgTool msgTool, MsgTool otherTool) {
                return msgTool.orderby - otherTool.orderby;
            }
        });
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over mNotifyTool, where each row id is simply its position.
     */
    class NotifyAdapter extends BaseAdapter {
        NotifyAdapter() {
        }

        @Override
        public int getCount() {
            return MsgToolSettingActivity.this.mNotifyTool.size();
        }

        @Override
        public Object getItem(int i) {
            return MsgToolSettingActivity.this.mNotifyTool.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            try {
                // A null view means there is no row to recycle, so one is inflated and given a new
                // holder; otherwise the holder is taken from the tag.
                if (view == null) {
                    NotifyHolder newHolder = new NotifyHolder();
                    view = ViewFactory.from(MsgToolSettingActivity.this).getLayoutInflater().inflate(R.layout.activity_message_setting_item, viewGroup, false);
                    newHolder.initView(view);
                    view.setTag(newHolder);
                }
                NotifyHolder holder = (NotifyHolder) view.getTag();
                final MsgTool msgTool = (MsgTool) getItem(i);
                holder.tvNotifyTool.setText(msgTool.name);
                // The switch follows isOpen, which is true only for notify_type 1.
                if (msgTool.isOpen) {
                    holder.btnSwitch.setToggleOn();
                } else {
                    holder.btnSwitch.setToggleOff();
                }
                final NotifyHolder viewHolder = holder;
                // The listener is set again on every bind, because a recycled row still holds the
                // listener of the tool it showed before.
                viewHolder.btnSwitch.setOnSwitchCheckListener(new SwitchNewButton.OnSwitchCheckListener() {
                    @Override
                    public void onSwitchButtonCheck(View switchView, final boolean bCheck) {
                        try {
                            // Per-tool switches send 1 for on and 0 for off. toolId was built from
                            // an int by getAllToolReceiveState, so parseInt turns it back.
                            MsgToolController.getInstance().requestSetReceiveData(Integer.parseInt(msgTool.toolId), bCheck ? 1 : 0, new MsgToolController.ResultCallBack() {
                                @Override
                                public void onSuccess() {
                                    if (bCheck) {
                                        ToastUtils.show(MsgToolSettingActivity.this, "接收通知设置成功");
                                    } else {
                                        ToastUtils.show(MsgToolSettingActivity.this, "拒收通知设置成功");
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // A failure restores the switch to its earlier state and shows
                                    // a failure toast.
                                    if (bCheck) {
                                        viewHolder.btnSwitch.setToggleOff();
                                    } else {
                                        viewHolder.btnSwitch.setToggleOn();
                                    }
                                    ToastUtils.show(MsgToolSettingActivity.this, "设置失败");
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                });
                MsgToolSettingActivity.this.hanldeHeadPic(msgTool.icon, viewHolder);
                return view;
            } catch (Exception ignored) {
                return view;
            }
        }
    }

    /**
     * Loads a tool icon into the row's image view, and an empty url falls back to a fixed default
     * image. Placeholder drawables cover loading and errors. Width and height both use
     * DisplayUtils.getDefaultImageSize, so the image is square. Exceptions are printed and
     * ignored.
     */
    private void hanldeHeadPic(String url, NotifyHolder notifyHolder) {
        try {
            if (TextUtils.isEmpty(url)) {
                url = "http://images.service.example/original//data/5836b91332e85_114_114.png";
            }
            ImageOptions imageOptions = new ImageOptions();
            imageOptions.loadingResId = R.drawable.apk_news_remindmeetyou;
            imageOptions.errorResId = R.drawable.apk_quavolix_three;
            imageOptions.cornerRadius = 0;
            imageOptions.borderWidth = 0;
            imageOptions.fadeIn = false;
            imageOptions.width = DisplayUtils.getDefaultImageSize(this);
            imageOptions.height = DisplayUtils.getDefaultImageSize(this);
            ImageLoader.getInstance().display(this, notifyHolder.ivToolPic, url, imageOptions, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
