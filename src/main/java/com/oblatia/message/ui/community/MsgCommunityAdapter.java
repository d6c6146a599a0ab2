/*
 * Shows the list of community message threads, one per MessageAdapterModel, with swipe-style rows
 * that reveal a check pane in edit mode. Each row is a LeftScrollerView holding a check pane
 * (mLeftMargin wide) and a content pane (screen wide). getView binds the avatar, name, text, time
 * and unread dot, then handleScrollEdit expands or closes the row when edit mode changes.
 * Selection lives on the models, and every toggle rebinds the list. The host list supplies the
 * visible range, which decides between animated and instant moves. Taps open the thread and mark
 * it read in the background; long presses offer a delete menu.
 */
package com.oblatia.message.ui.community;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.CustomUrlTextView;
import com.oblatia.framework.ui.views.LeftScrollerView;
import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.ColorUtils;
import com.oblatia.sdk.core.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MsgCommunityAdapter extends BaseAdapter {
    private static final String TAG = "MsgCommunityAdapter";
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private List<MessageAdapterModel> mDatas;

    /**
     * Collapsed and cleared by doCollapse; while it is null, doCollapse just returns false.
     */
    private OverWidthSwipeView expenSwipeView;
    /**
     * Used as the width of the content pane, so the content fills the screen and the check pane
     * sits off to its left.
     */
    private int mScreenWidth; // 屏幕宽度
    /**
     * Width of the check pane, read from the list_icon_height_50 dimension.
     */
    private int mLeftMargin; // 左边的margin
    /**
     * Visible range set by the host list. Only rows inside it animate over 1000 ms; others move at
     * once. Both start at 0, so until they are set only position 0 counts as visible.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private boolean isEditMode;
    private OnSelectClickListener selectClickListener;
    /**
     * Gates only the closing animation; expanding animates whenever the row is in the visible
     * range.
     */
    private boolean isAnimation;

    public MsgCommunityAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<MessageAdapterModel>();
        // Uses the application context for the inflater and the sizes, so these objects do not
        // hold the context passed in.
        mLayoutInflater = ViewFactory.from(mContext.getApplicationContext()).getLayoutInflater();
        mScreenWidth = DensityUtils.getDisplayWidth(mContext.getApplicationContext());
        mLeftMargin = (int) mContext.getApplicationContext().getResources().getDimension(R.dimen.list_icon_height_50);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. A null list makes addAll throw.
     */
    public void setDatas(List<MessageAdapterModel> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it show only after notifyDataSetChanged.
     */
    public List<MessageAdapterModel> getDatas() {
        return mDatas;
    }


    /**
     * 获取选中的数据
     */
    public List<MessageAdapterModel> getSelectDatas() {
        // Builds a new list in adapter order; it is empty when nothing is selected.
        List<MessageAdapterModel> selects = new ArrayList<>();
        for (MessageAdapterModel data : mDatas) {
            if (data.isSelect()) {
                selects.add(data);
            }
        }
        return selects;
    }

    public void deleteData(int position) {
        // getData returns null for an out-of-range position, so a bad position does nothing.
        // remove(Object) drops the first element equal to that item.
        MessageAdapterModel data = getData(position);
        if (data != null) {
            mDatas.remove(data);
            notifyDataSetChanged();
        }
    }

    public void deleteDatas(List<MessageAdapterModel> datas) {
        if (datas == null) {
            return;
        }
        // removeAll drops every element equal to any of the given items, including duplicates.
        mDatas.removeAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public MessageAdapterModel getData(int position) {
        // Bounds check, for example with size 3: positions 0 to 2 return items, while 3 or -1
        // return null.
        int size = this.getCount();
        if (size > 0 && position < size && position >= 0) {
            return mDatas.get(position);
        }
        return null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        // New rows get a LeftScrollerView whose overrides supply both panes and their widths. The
        // holder is stored in the tag so recycled rows skip the inflation and the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LeftScrollerView leftScrollerView = new LeftScrollerView(mContext) {
                @Override
                public View getLeftView() {
                    View view = mLayoutInflater.inflate(R.layout.item_message_left, null, false);
                    return view;
                }

                @Override
                public int getLeftWidth() {
                    return mLeftMargin;
                }

                @Override
                public View getRightView() {
                    View view = mLayoutInflater.inflate(R.layout.layout_msg_community_content_item, null, false);
                    return view;
                }

                @Override
                public int getRightWidth() {
                    return mScreenWidth;
                }
            };
            holder.initView(leftScrollerView);
            leftScrollerView.setTag(holder);
            view = leftScrollerView;
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexes directly, because the ListView asks only for positions below getCount.
        MessageAdapterModel data = mDatas.get(position);
        handleRedPoin(holder, data);
        handleHead(holder, data);
        handleTitle(holder, data);
        handleContent(holder, data);
        handleSetTime(holder, data);
        // Runs after the text binding and relies on the view being the LeftScrollerView built
        // above.
        handleScrollEdit(view, holder, data, position);
        setClickListener(holder, data, position);
        return view;
    }

    /**
     * 处理左滑的控件
     */
    public void handleScrollEdit(View view, final ViewHolder holder, MessageAdapterModel entity, final int position) {
        LeftScrollerView leftScrollerView = (LeftScrollerView) view;
        if (isEditMode) {
            // In edit mode the content background is cleared so the tint on the root shows
            // through; normal mode restores the white selector below.
            holder.rlContent.setBackgroundResource(0);
            if (entity.isSelect()) {// 选中
                SkinManager.getInstance().setImageDrawable(holder.ivCheck, R.drawable.apk_ic_all_vote_on);
                SkinManager.getInstance().setBackgroundDrawable((View) holder.ivCheck, R.drawable.apk_press_red_circular);
                // Selected rows are tinted with red_b at 20% alpha.
                holder.rootView.setBackgroundColor(ColorUtils.applyAlpha(SkinManager.getInstance().getColor(R.color.red_b), 0.2f));
            } else {// 没被选中
                SkinManager.getInstance().setImageDrawable(holder.ivCheck, R.drawable.apk_white_hollow_circular);
                holder.ivCheck.setBackgroundResource(0);
                SkinManager.getInstance().setBackgroundDrawable(holder.rootView, R.drawable.apk_all_white);
            }
            // holder.isEdit records whether this row view is already expanded. Checking it stops
            // every notifyDataSetChanged, such as one from a check toggle, from expanding the rows
            // again. For example, with rows 3 to 8 visible, row 5 animates over 1000 ms, while a
            // row bound later at position 12 expands at once.
            if (leftScrollerView != null && holder.isEdit == false) {
                if (position <= lastVisiblePosition && position >= firstVisiblePosition) {
                    leftScrollerView.doExpand(1000);
                } else {
                    leftScrollerView.doExpand(0);
                }
                holder.isEdit = true;
            }
        } else {
            SkinManager.getInstance().setBackgroundDrawable(holder.rlContent, R.drawable.apk_all_white_selector);
            if (leftScrollerView != null && holder.isEdit == true) {
                // When animated, the root background is cleared 500 ms into the 1000 ms close, so
                // the selection tint stays during the first half. Otherwise both happen at once.
                if (isAnimation && position <= lastVisiblePosition && position >= firstVisiblePosition) {
                    leftScrollerView.doClose(1000);
                    // Handler() binds to the current thread's looper; getView runs on the UI
                    // thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.rootView.setBackgroundResource(0);
                        }
                    }, 500);
                } else {
                    leftScrollerView.doClose(0);
                    holder.rootView.setBackgroundResource(0);
                }
                holder.isEdit = false;
            }
        }
    }

    public boolean doCollapse() {
        // Returns whether the tracked row was open before collapsing it, and false when no row is
        // tracked.
        boolean isOpenedItem = false;
        if (expenSwipeView != null) {
            isOpenedItem = expenSwipeView.isExpanded();
            expenSwipeView.doCollapse();
            expenSwipeView = null;
        }
        return isOpenedItem;
    }


    private void handleHead(final ViewHolder holder, final MessageAdapterModel model) {
        // Loads the avatar as a 50 dp circle with apk_mine_photo as the placeholder; the retry,
        // failure and background holders are set to 0.
        ImageOptions options = new ImageOptions();
        options.defaultHolder = R.drawable.apk_mine_photo;
        options.retryHolder = 0;
        options.failureHolder = 0;
        options.backgroundHolder = 0;
        options.isCircle = true;
        options.width = DensityUtils.dpToPx(mContext, 50.0F);
        options.height = DensityUtils.dpToPx(mContext, 50.0F);
        ImageLoader.getInstance().displayImage(mContext.getApplicationContext(), holder.head_iv, model.getPushlisherAvatar(), options, null);
    }

    private void handleTitle(final ViewHolder holder, MessageAdapterModel model) {
        holder.title_tv.setText(model.getPubulisherScreenName());
    }

    private void handleContent(final ViewHolder holder, MessageAdapterModel model) {
        holder.content_tv.setText(model.getContent());
    }

    private void handleSetTime(final ViewHolder holder, MessageAdapterModel model) {
        // Parses the stored update date into a Calendar and shows it in CalendarDateUtil's display
        // format.
        Calendar cal = CalendarDateUtil.parseCalendar(model.getUpdated_date());
        String sendTime = CalendarDateUtil.formatShowTime(cal);
        holder.time_tv.setText(sendTime);
    }

    private void handleRedPoin(final ViewHolder holder, MessageAdapterModel model) {
        // The dot is styled first, then its visibility follows the unread count. INVISIBLE keeps
        // its space, so the row layout does not shift.
        ViewUtilController.getInstance().showSmallDot(mContext.getApplicationContext(), holder.tvPromotion, 0);
        if (model.getMessageDO().getUpdates() > 0) {
            // 还有新消息，显示小红点
            holder.tvPromotion.setVisibility(View.VISIBLE);
        } else {
            holder.tvPromotion.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isEdit is not set by initView, so a new row starts collapsed (false).
     */
    private class ViewHolder {
        View rootView;
        RelativeLayout rlContent;
        ImageView ivCheck;
        LoaderImageView head_iv;
        TextView title_tv;
        CustomUrlTextView content_tv;
        TextView time_tv;
        TextView tvPromotion;
        boolean isEdit;

        /**
         * Finds each child by id anywhere under the row root, so views from either inflated pane
         * are reached.
         */
        void initView(View rootView) {
            this.rootView = rootView;
            rlContent = (RelativeLayout) rootView
                    .findViewById(R.id.rlContent);
            ivCheck = (ImageView) rootView
                    .findViewById(R.id.ivCheck);
            head_iv = (LoaderImageView) rootView
                    .findViewById(R.id.head_iv);
            title_tv = (TextView) rootView
                    .findViewById(R.id.title_tv);
            content_tv = (CustomUrlTextView) rootView
                    .findViewById(R.id.content_tv);
            time_tv = (TextView) rootView
                    .findViewById(R.id.time_tv);
            tvPromotion = (TextView) rootView
                    .findViewById(R.id.tvPromotion);
        }
    }


    private void setClickListener(final ViewHolder holder, final MessageAdapterModel data, final int position) {
        // Set again on every bind, so a recycled row's check toggles the item it currently shows.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClick(data);
            }
        });
    }

    private void updateReadedAndSendEvent(final MessageAdapterModel messageAdapterModel) {
        try {
            // With no unread updates there is nothing to mark, so no background task is started.
            if (messageAdapterModel.getMessageDO().getUpdates() == 0) {
                // 如果没有新消息，就没有必要去更新了
                return;
            }
            // Marks the thread read on a worker thread. onFinish syncs the in-memory state and
            // posts UpdateMessageEvent only when the update returns true. Exceptions thrown while
            // queuing the task are caught and printed.
            ThreadUtil.addTask(mContext.getApplicationContext(), "", new ThreadUtil.ITasker() {

                @Override
                public Object onExcute() {
                    return MessageController.getInstance().updateCommunityRead(messageAdapterModel);
                }

                @Override
                public void onFinish(Object resultObj) {
                    if ((Boolean) resultObj) {
                        MessageController.getInstance().handleMessageSync(messageAdapterModel);
                        EventBus.getDefault().post(new UpdateMessageEvent(messageAdapterModel));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEditMode(boolean editMode) {
        // Rebinding every row lets handleScrollEdit compare each holder's isEdit with the new mode
        // and expand or close only the rows that changed.
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    interface OnSelectClickListener {
        void onCheck(boolean isSelect);
    }

    /**
     * 选择或取消回调
     */
    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.selectClickListener = onSelectClickListener;
    }

    /**
     * Meant to be updated from the list's scroll callbacks before rows are rebound, so the
     * animate-or-snap choice matches the screen.
     */
    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public void setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
    }

    private void editClick(MessageAdapterModel entity) {
        // Toggles the stored selection, reports the new state to the listener (if one is set),
        // then rebinds so the check icon and tint update.
        entity.setSelect(!entity.isSelect());
        if (selectClickListener != null) {
            selectClickListener.onCheck(entity.isSelect());
        }
        notifyDataSetChanged();
    }

    /**
     * 设置全选/全不选
     *
     * @param mIvAll 全选按钮
     */
    public void handleSelectAllOrNot(ImageView mIvAll) {
        // If all items are selected, all are cleared; otherwise, including a partial selection,
        // all are selected. The button icon is set to match. An empty list leaves both unchanged.
        if (mDatas.size() > 0) {
            if (isSelectAll()) {
                MessageController.getInstance().handleAllSelect(mDatas, false);
                SkinManager.getInstance().setImageDrawable(mIvAll, R.drawable.apk_white_hollow_circular);
                mIvAll.setBackgroundResource(0);
            } else {
                MessageController.getInstance().handleAllSelect(mDatas, true);
                SkinManager.getInstance().setImageDrawable(mIvAll, R.drawable.apk_ic_all_vote_on);
                SkinManager.getInstance().setBackgroundDrawable((View) mIvAll, R.drawable.apk_press_red_circular);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 是否是全选状态
     */
    public boolean isSelectAll() {
        return MessageController.getInstance().checkIsSelectAll(mDatas);
    }

    public void itemClick(int mPosition) {
        // The explicit bounds check makes a stale or negative position do nothing.
        if (mDatas.size() > 0 && mPosition >= 0 && mPosition < mDatas.size()) {
            MessageAdapterModel model = mDatas.get(mPosition);
            if (isEditMode) {
                editClick(model);
            } else {
                // 跳转到社区聊天页
                updateReadedAndSendEvent(model);
                MsgCommunityDetailActivity.enterActivity(mContext, model.getPublisherId(), model.getPubulisherScreenName());
            }
        }
    }

    public void itemLongClick(Activity activity, final int position) {
        try {
            // An invalid position throws here and is caught below, so no dialog appears.
            final MessageAdapterModel model = mDatas.get(position);
            List<BottomMenuModel> itemList = new ArrayList<>();
            BottomMenuModel deleteMenuItem = new BottomMenuModel();
            deleteMenuItem.title = "删除该消息";
            itemList.add(deleteMenuItem);
            BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(activity, itemList);
            bottomMenuDialog.setOnMenuSelectListener(new BottomMenuDialog.OnMenuSelectListener() {
                @Override
                public void OnSelect(int index, String result) {
                    // The menu has one item, at index 0. Edit mode is checked when the item is
                    // chosen, not when the dialog opened, so entering edit mode meanwhile stops
                    // the delete.
                    if (index == 0 && !isEditMode) {
                        MessageController.getInstance().deleteMessageItem(model, true, new CommomCallBack() {
                            @Override
                            public void onResult(Object obj) {
                                boolean value = (boolean) obj;
                                if (value) {
                                    ToastUtils.showToast(mContext, "删除成功");
                                    // Removes the captured model rather than a position, so the
                                    // right row goes even if the list changed during the delete.
                                    mDatas.remove(model);
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToast(mContext, "删除失败");
                                }
                            }
                        });
                    }
                }
            });
            bottomMenuDialog.show();
        } catch (Exception throwables) {
            throwables.printStackTrace();
        }
    }

    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;

    }
}
