/*
 * Binds follow-notification messages into a ListView, building each row as a LeftScrollerView with
 * a selection pane on the left and a swipeable content row on the right. getView creates or reuses
 * the row and its ViewHolder, then runs handleContent, handleFollow, handleScrollEdit and
 * setLisenter in that order. A follow tap checks the network and the login state, asks
 * DynamicFollowController for the other user's current status, and then shows a confirm dialog,
 * removes the row through the listener, or follows straight away. A successful follow updates the
 * model, passes the new state to MessageController, clears the unread count and rebinds. Edit
 * mode, the animation flag and the visible range are set from outside and read while binding.
 */
package com.oblatia.message.ui.msg.dynamicfollow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ImageUtils;
import com.oblatia.app.common.util.ViewUtilController;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.listener.OnListViewItemListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LeftScrollerView;
import com.oblatia.framework.ui.views.OverWidthSwipeView;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.oblatia.framework.ui.views.SearchStickHeader.BadgeImageView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.ColorUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.List;

/**
 * 关注动态消息列表的Adapter
 */
public class DynamicFollowAdapter extends BaseAdapter {

    protected static final String TAG = "MyRelationAdapter";

    /**
     * Activity used for dialogs, toasts and background tasks; the application context is taken
     * from it where only resources or the network state are needed.
     */
    public Activity mContext;
    /**
     * Backing list, stored by reference, so changes the caller makes to it show up after
     * notifyDataSetChanged; row indexes passed to the listener refer to this list.
     */
    public List<MessageAdapterModel> friendModels;
    /**
     * Read only when a row leaves edit mode, to choose between an animated and an instant close.
     */
    private boolean isAnimation;
    /**
     * When true, rows show the left selection pane, swipe touches are swallowed and swipe-delete
     * is ignored.
     */
    private boolean isEditMode;
    private LayoutInflater mInflater;
    /**
     * Width given to the right pane, so the content row fills the screen and the left pane sits
     * off-screen until expanded.
     */
    private int mScreenWidth;
    private ListView mListView;
    /**
     * Position of the row most recently swiped open. Its default of 0 is also a real position, so
     * before any swipe it points at the first row.
     */
    private int lastPosition = 0;
    /**
     * Width of the left selection pane in pixels.
     */
    private int leftMargin;
    /**
     * May be null; every use checks it first, so taps and deletes do nothing until
     * setOnItemClickListner is called.
     */
    OnListViewItemListener mListener;
    /**
     * The visible range is supplied by the caller and only decides whether an edit-mode change
     * animates for a row.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Shown by setBlackList and closed through dismiss once the follow request that follows it
     * finishes, or when the unblock fails.
     */
    private ProgressDialog mProgressDialog;

    public DynamicFollowAdapter(Activity context,
                                ListView listView, List<MessageAdapterModel> _friendModels) {
        super();
        this.friendModels = _friendModels;
        this.mContext = context;
        // The inflater comes from the skin ViewFactory so the inflated rows can be themed by
        // SkinManager.
        this.mInflater = ViewFactory.getInstance(context.getApplicationContext()).getLayoutInflater();
        this.mListView = listView;
        mScreenWidth = DensityUtils.getDisplayWidth(context
                .getApplicationContext());
        // getDimension returns pixels as a float; the cast drops the fraction.
        leftMargin = (int) context.getApplicationContext().getResources()
                .getDimension(R.dimen.list_icon_height_50);
    }


    /**
     * Checks both null and isShowing, so callers can call it whether or not setBlackList ever
     * created the dialog.
     */
    private void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * On overseas builds the incoming hint is ignored and the same fixed text is returned for
     * every follow state.
     */
    private String getContent(String msg) {
        if (AppEnvironment.isOverseas()) {
            return "关注你了";
        }
        return msg;
    }

    /**
     * Fills the static parts of a row from the fan record of the message and the unread count of
     * its MessageDO.
     */
    private void handleContent(ViewHolder holder, MessageAdapterModel mode, int position) {
        // The divider is hidden only under the last row; with 5 items, position 4 gets none.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        ImageUtils.loadAvatar(mContext, holder.ivHeadPic, R.drawable.apk_mine_photo,
                mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getAvatar());
        if (mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getIsvip() == 1) {
            // The VIP badge is created once per holder and reused on later binds, so a recycled
            // row doesn't stack badges on the avatar.
            if (holder.badgeImageView == null) {
                holder.badgeImageView = new BadgeImageView(mContext.getApplicationContext(), holder.ivHeadPic);
                holder.badgeImageView.setBadgePosition(BadgeImageView.POSITION_BOTTOM_RIGHT);
                holder.badgeImageView.setImageResource(R.drawable.apk_personal_v);
            }
            holder.badgeImageView.show();
        } else {
            // Hidden only when currently shown, so rows that never had a VIP user skip the call.
            if (holder.badgeImageView != null && holder.badgeImageView.isShown()) {
                holder.badgeImageView.hide();
            }
        }

        holder.tvName.setText(mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                .getScreen_name());
        holder.tvDynamicnum.setText(mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                .getDynamicnum() + " 动态");
        holder.tvFans.setText(mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().
                getFansnum() + " 粉丝");

        // The raw update time is parsed first and then formatted for display.
        String time = CalendarDateUtil.formatTime(CalendarDateUtil.parseTime(mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                .getUpdate_time()));
        holder.tvTime.setText(time);

        // Any positive unread count shows a small dot with no number; zero or less hides it.
        if (mode.getMessageDO().getUpdates() > 0) {
            holder.setPromotionSmall();
            holder.tvPromotion.setText("");
            holder.tvPromotion.setVisibility(View.VISIBLE);
        } else {
            holder.tvPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the follow button's look, hint and click handling from the stored isfollow value.
     * Values 0 and 2 are treated as not followed, 3 as blacklisted, 1 and 4 as followed with
     * different hints; any other value leaves the button as a previous bind left it.
     */
    private void handleFollow(final MessageAdapterModel model, ViewHolder holder, final int position) {
        final int isfollow = model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                .getIsfollow();
        switch (isfollow) {
            case 0:
            case 2:// 未关注
                setFollow(holder, false, "互相关注后就可以聊天哦！");
                holder.tvFollow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The event is recorded before the checks, so taps that fail the network
                        // or login check are counted too.
                        StatisticsHelper.recordEvent(mContext, "xdhy-gz");
                        if (!NetworkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                            ToastUtils.showToast(
                                    mContext.getApplicationContext(),
                                    "咦？网络不见了，请检查网络后重新申请");
                            return;
                        }
                        if (!MessageController.getInstance().isLogin()) {
                            ToastUtils.showToast(mContext, mContext
                                    .getResources().getString(
                                            R.string.login_if_youwant_something));
                            return;
                        }
                        // The stored state is checked again with the server before acting; the
                        // user id is made a string by prefixing an empty string.
                        DynamicFollowController.getInstance().loadUserStatus(mContext,
                                "" + model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().
                                        getUser_id(), model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                                        .getIsfollow(), new OnCallBackListener() {
                            @Override
                            public void OnCallBack(Object obj) {
                                // Status 0 asks before following, 3 offers to unblock then follow,
                                // 5 shows a refusal toast and removes the row, and any other value
                                // follows at once; for example status 4 goes straight to
                                // addFollowFriendID.
                                int status = (int) obj;
                                if (status == 0) {// 对方已取消关注
                                    final XiuAlertDialog dialog = new XiuAlertDialog(mContext, "提示", "对方已取消对您的关注，还要继续关注吗？");
                                    dialog.setCancelButton("取消").setOkButton("确定").setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                                        @Override
                                        public void onCancle() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onOk() {
                                            // The follow request starts before the dialog closes;
                                            // it runs as a background task, so the order has no
                                            // effect on the result.
                                            addFollowFriendID(model);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (status == 3) {
                                    final XiuAlertDialog dialog = new XiuAlertDialog(mContext, "提示", "她在你的黑名单中,是否解除她的黑名单并关注她?");
                                    dialog.setCancelButton("算了不解除").setOkButton("解除并关注").setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                                        @Override
                                        public void onCancle() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onOk() {
                                            // Unblocking comes first; the follow request is sent
                                            // only if the unblock succeeds.
                                            setBlackList(mContext, model, model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getUser_id());
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (status == 5) {
                                    ToastUtils
                                            .showToast(
                                                    mContext.getApplicationContext(),
                                                    "关注失败，不好意思对方太害羞，她想静静呢~");
                                    int index = friendModels.indexOf(model);
                                    if (mListener != null && index >= 0) {
                                        // The row index is looked up again here, since the list
                                        // may have changed since the row was bound.
                                        mListener.onItemDelete(index);
                                    }
                                } else {
                                    addFollowFriendID(model);
                                }
                            }
                        });
                    }
                });
                break;
            case 3:// 已加入黑名单
                setFollow(holder, false, "互相关注后就可以聊天哦！");
                // Same flow as the not-followed case, except a returned status 0 has no confirm
                // dialog and falls through to an immediate follow.
                holder.tvFollow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsHelper.recordEvent(mContext, "xdhy-gz");
                        if (!NetworkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                            ToastUtils.showToast(
                                    mContext.getApplicationContext(),
                                    "咦？网络不见了，请检查网络后重新申请");
                            return;
                        }
                        if (!MessageController.getInstance().isLogin()) {
                            ToastUtils.showToast(mContext, mContext
                                    .getResources().getString(
                                            R.string.login_if_youwant_something));
                            return;
                        }
                        DynamicFollowController.getInstance().loadUserStatus(mContext,
                                "" + model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().
                                        getUser_id(), model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                                        .getIsfollow(), new OnCallBackListener() {
                            @Override
                            public void OnCallBack(Object obj) {
                                int status = (int) obj;
                                if (status == 3) {
                                    final XiuAlertDialog dialog = new XiuAlertDialog(mContext, "提示", "她在你的黑名单中,是否解除她的黑名单并关注她?");
                                    dialog.setCancelButton("算了不解除").setOkButton("解除并关注").setDialogClickListener(new XiuAlertDialog.onDialogClickListener() {
                                        @Override
                                        public void onCancle() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onOk() {
                                            setBlackList(mContext, model, model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getUser_id());
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                } else if (status == 5) {
                                    ToastUtils
                                            .showToast(
                                                    mContext.getApplicationContext(),
                                                    "关注失败，不好意思对方太害羞，她想静静呢~");
                                    int index = friendModels.indexOf(model);
                                    if (mListener != null && index >= 0) {
                                        mListener.onItemDelete(index);
                                    }
                                } else {
                                    addFollowFriendID(model);
                                }
                            }
                        });
                    }
                });
                break;
            case 1:// 已关注
                // Followed rows get no new click listener here; setFollow makes the button
                // non-clickable instead.
                setFollow(holder, true, "已关注对方，互相关注后才可以开始聊天哦！");
                break;
            case 4:// 可聊天
                setFollow(holder, true, "可以开始聊天咯~");
                break;

            default:
                break;
        }
    }

    /**
     * 解除黑名单，成功后再关注对方
     */
    final void setBlackList(final Context context, final MessageAdapterModel mode, final int friendId) {
        // The progress dialog stays open across two requests: this unblock call and the follow in
        // setFllowDialog, which dismisses it.
        mProgressDialog = ProgressDialog.show(context, "", "正在关注");
        ThreadUtil.runTaskWithOption(context, false, "", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                // The call is made on the background task, and the HttpResult it returns is passed
                // to onFinish as its result.
                HttpResult _result = DynamicFollowController.getInstance().getDynamicFollowManager()
                        .getCancleAndAddBlacklistFriendID(context, friendId, 1);
                return _result;
            }

            @Override
            public void onFinish(Object result) {
                HttpResult _result = (HttpResult) result;
                // On success no dismiss is called here, so the same progress dialog covers the
                // follow request that setFllowDialog starts.
                if (_result.isSuccess()) {
                    setFllowDialog(mode);
                } else {
                    dismiss();
                    // A toast appears only when the server gave no error text; a non-empty error
                    // message is not shown.
                    if (StringUtils.isEmpty(_result.getErrorMessage())) {
                        ToastUtils
                                .showToast(
                                        context,
                                        context.getResources()
                                                .getString(
                                                        R.string.personal_removebacklist_fail));
                    }
                }
            }
        });
    }

    /**
     * Sends the same follow request as addFollowFriendID, but closes the progress dialog left open
     * by setBlackList and shows the server's error text for code 403.
     */
    private void setFllowDialog(final MessageAdapterModel mode) {
        ThreadUtil.runTask(mContext, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return DynamicFollowController.getInstance().getDynamicFollowManager()
                        .getAddFriendFollow(mContext, mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                                .getUser_id(), 5);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult _result = (HttpResult) result;
                // Dismissed before the result is checked, so the dialog closes on both success and
                // failure.
                dismiss();
                if (_result.isSuccess()) {
                    ToastUtils.showToast(mContext, "关注成功");
                    // isFollow turns the raw result string into the new follow state, which goes
                    // into the model and is then passed to MessageController.
                    mode.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                            .setIsfollow(DynamicFollowController.getInstance().getDynamicFollowManager()
                                    .isFollow(_result.getResult().toString()));

                    MessageController.getInstance().updateDynamicFollowMessageItem(mode,
                            DynamicFollowController.getInstance().getDynamicFollowManager()
                                    .isFollow(_result.getResult().toString()));

                    // Zeroing the unread count makes the next bind hide the red dot.
                    mode.getMessageDO()
                            .setUpdates(0);
                    // Rebinding redraws the button from the new isfollow value, for example
                    // turning it gray if the returned state is 1.
                    notifyDataSetChanged();
                } else {
                    String errorMessage = _result.getErrorMessage();
                    if (StringUtils.isEmpty(errorMessage)) {
                        ToastUtils.showToast(mContext, "关注失败");
                    } else {
                        // A non-empty error is shown only for code 403; other codes with a message
                        // produce no toast.
                        if (_result.getCode() == 403) {
                            ToastUtils.showToast(mContext, errorMessage);
                        }
                    }
                }
            }
        });
    }


    /**
     * Not followed makes the button clickable with a red background and follow text; followed
     * makes it non-clickable and gray. The hint always goes through getContent, so the overseas
     * text replaces it.
     */
    private void setFollow(ViewHolder holder, boolean hasFollow,
                           String comeFrom) {
        if (!hasFollow) {
            holder.tvFollow.setClickable(true);
            holder.tvFollow.setFocusable(true);
            SkinManager.getInstance().setBackgroundRes((View) (holder.tvFollow), R.drawable.apk_check_redbg_selector);
            SkinManager.getInstance().setTextColorRes(holder.tvFollow, R.color.apk_topic_ask_avail_color_selector);
            holder.tvFollow.setText("关注");
        } else {
            holder.tvFollow.setClickable(false);
            holder.tvFollow.setFocusable(false);
            SkinManager.getInstance().setBackgroundRes((View) (holder.tvFollow), R.drawable.apk_check_graybg_selector);
            SkinManager.getInstance().setTextColorRes(holder.tvFollow, R.color.item_search_tags_text_color_selector);
            holder.tvFollow.setText("已关注");
        }
        holder.tvComefrom.setText(getContent(comeFrom));
    }

    /**
     * Binds the swipe, delete, click and selection handlers to the row; each holds the position of
     * this bind, and they are set again on every getView, so a recycled row reports its current
     * position.
     */
    private void setLisenter(final ViewHolder holder, final int position,
                             final MessageAdapterModel model) {
        // Returning true in edit mode consumes every touch, so the row can't be swiped open while
        // items are being selected; otherwise the swipe view handles it.
        holder.swipeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditMode) {
                    return true;
                }
                return false;
            }
        });
        // The swipe action view deletes only outside edit mode, and reports the position from this
        // bind.
        holder.swipeView.setActionViewListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isEditMode) {
                    if (mListener != null) {
                        mListener.onItemDelete(position);
                    }
                }
            }
        });

        holder.swipeView.setContentViewListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exceptions from the listener are caught and printed, so a failing click handler
                // doesn't propagate out of the click.
                try {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // In edit mode a tap on the check icon goes to onItemClick, and the listener decides
        // selection; handleScrollEdit then draws it from model.isSelect on the next bind.
        holder.ivCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // The row is collapsed on each bind, so a recycled view never shows an open swipe pane
        // left over from another item. The tracked row is reset only when it is the one rebound.
        if (lastPosition == position) {
            lastPosition = 0;
        }
        holder.swipeView.doCollapse();
        holder.swipeView
                .setOnStateChangedListener(new OverWidthSwipeView.OnStateChangeListener() {
                    @Override
                    public void onChanged(boolean isOpen) {
                        try {
                            LogUtils.log(TAG, "----->onChanged:" + lastPosition);
                            // This looks up the list child showing lastPosition and collapses it
                            // when a different row opens, so only one row stays open. If that row
                            // is not on screen, nothing is collapsed.
                            View lastChild = mListView.getChildAt(lastPosition
                                    + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
                            OverWidthSwipeView swipeView = lastChild == null ? null
                                    : (OverWidthSwipeView) lastChild.findViewById(R.id.swipeView);
                            if (swipeView != null && (swipeView.isExpanded())
                                    && (lastPosition != position) && isOpen) {
                                swipeView.doCollapse();
                            }
                            // Only an open event moves the tracked row; a close leaves
                            // lastPosition where it was.
                            if (isOpen) {
                                lastPosition = position;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Follows the fan of the given message on a background task; the task shows a loading text
     * while it runs. On success it updates the model, passes the new state to MessageController,
     * zeros the unread count and rebinds.
     */
    public void addFollowFriendID(final MessageAdapterModel model) {
        ThreadUtil.runTask(mContext, "正在关注", new ThreadUtil.ITasker() {

            @Override
            public Object onExcute() {
                return DynamicFollowController.getInstance().getDynamicFollowManager()
                        .getAddFriendFollow(mContext, model.getMessageItemDynamicFollow()
                                .getMessageItemDynamicFollowFans().getUser_id(), 5);
            }

            @Override
            public void onFinish(Object result) {
                HttpResult _result = (HttpResult) result;
                if (_result.isSuccess()) {
                    ToastUtils.showToast(mContext, "关注成功");
                    model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans()
                            .setIsfollow(DynamicFollowController.getInstance().getDynamicFollowManager()
                                    .isFollow(_result.getResult().toString()));

                    MessageController.getInstance().updateDynamicFollowMessageItem(model,
                            DynamicFollowController.getInstance().getDynamicFollowManager()
                                    .isFollow(_result.getResult().toString()));

                    model.getMessageDO()
                            .setUpdates(0);
                    notifyDataSetChanged();
                } else {
                    // As in setBlackList, a failure toast appears only when the server gave no
                    // error text, and no 403 case is handled here.
                    if (StringUtils.isEmpty(_result.getErrorMessage())) {
                        ToastUtils.showToast(mContext, "关注失败");
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        return friendModels.size();
    }

    @Override
    public Object getItem(int position) {
        return friendModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Each new row is a LeftScrollerView whose right pane is the swipe item and whose left
            // pane is the check item; the holder searches both through the combined view.
            convertView = new LeftScrollerView(mContext.getApplicationContext()) {

                @Override
                public View getRightView() {
                    View view = mInflater.inflate(
                            R.layout.layout_relation_swipe_list_item, null,
                            false);
                    return view;
                }

                @Override
                public View getLeftView() {
                    View view = mInflater.inflate(
                            R.layout.layout_community_check_item, null,
                            false);
                    return view;
                }

                @Override
                public int getLeftWidth() {
                    // The left pane is exactly the width of the selection area, so expanding
                    // reveals only the check icon.
                    return leftMargin;
                }

                @Override
                public int getRightWidth() {
                    return mScreenWidth;
                }

            };
            holder.init(convertView);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is printed and the row is still returned, possibly only
        // partly filled.
        try {
            MessageAdapterModel model = friendModels.get(position);
            handleContent(holder, model, position);
            handleFollow(model, holder, position);
            // convertView is passed because handleScrollEdit has to slide the LeftScrollerView
            // itself, not a child view.
            handleScrollEdit(holder, position, model, convertView);
            setLisenter(holder, position, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Opens or closes the left selection pane when the row's stored isEdit flag differs from the
     * adapter's mode, so each row changes once per mode switch and later binds only refresh the
     * selection colors.
     */
    public void handleScrollEdit(final ViewHolder viewHolder, final int position, MessageAdapterModel model, View convertView) {
        LeftScrollerView leftView = (LeftScrollerView) convertView;
        if (isEditMode) {
            // The row's normal selector background is removed in edit mode so the selection tint
            // on the root view shows through.
            viewHolder.rlBase.setBackgroundResource(0);
            if (model.isSelect()) {
                SkinManager.getInstance().setImageRes(viewHolder.ivCheck, R.drawable.apk_ic_all_vote_on);
                SkinManager.getInstance().setBackgroundRes(viewHolder.ivCheck, R.drawable.apk_press_red_circular);
                // A selected row is tinted with the skin's red at 20% opacity.
                viewHolder.view.setBackgroundColor(ColorUtils.withAlpha(SkinManager.getInstance().getColor(R.color.red_b), 0.2f));
            } else {
                SkinManager.getInstance().setImageRes(viewHolder.ivCheck, R.drawable.apk_white_hollow_circular);
                viewHolder.ivCheck.setBackgroundResource(0);
                SkinManager.getInstance().setBackgroundRes(viewHolder.view, R.drawable.apk_all_white);
            }
            if (leftView != null) {
                if (!viewHolder.isEdit) {
                    // Rows in the visible range expand over 1000 ms and the rest at once; with the
                    // range 3 to 9, row 5 animates and row 12 snaps open.
                    if (position <= lastVisiblePosition && position >= firstVisiblePosition) {
                        leftView.doExpand(1000);
                    } else {
                        leftView.doExpand(0);
                    }
                    viewHolder.isEdit = true;
                }
            }
        } else {
            SkinManager.getInstance().setBackgroundRes(viewHolder.rlBase, R.drawable.apk_all_white_selector);
            if (leftView != null) {
                if (viewHolder.isEdit) {
                    // The close animates only when animation is on and the row is visible;
                    // otherwise it closes at once and loses its tint immediately.
                    if (isAnimation && (position <= lastVisiblePosition && position >= firstVisiblePosition)) {
                        leftView.doClose(1000);
                        // The tint is cleared 500 ms after a 1000 ms close starts, so it stays
                        // visible for the first half of the slide.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                viewHolder.view.setBackgroundResource(0);
                            }
                        }, 500);
                    } else {
                        leftView.doClose(0);
                        viewHolder.view.setBackgroundResource(0);
                    }
                    viewHolder.isEdit = false;
                }
            }
        }
    }

    /**
     * Read during the rebind that setEditMode starts, so it has to be set before setEditMode to
     * affect that switch.
     */
    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    /**
     * Rebinding makes each bound row run handleScrollEdit against the new mode, which is how panes
     * open or close.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Together with setLastVisiblePosition, this should be set before setEditMode, because the
     * rebind that follows reads the range to pick animated or instant changes.
     */
    public void setFirstVisiblePosition(int firstVisiblePosition) {
        this.firstVisiblePosition = firstVisiblePosition;
    }

    public void setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
    }

    public void setOnItemClickListner(OnListViewItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Caches one row's views and its edit-mode state; the VIP badge is created lazily by
     * handleContent rather than in init.
     */
    class ViewHolder {
        /**
         * The row's root view, tinted or cleared to show selection in edit mode.
         */
        public View view;
        private ImageView ivCheck;
        private TextView tvName;
        private TextView tvDynamicnum;
        private TextView tvFans;
        private TextView tvComefrom;
        private RoundedImageView ivHeadPic;
        private TextView tvFollow;
        private TextView tvPromotion;
        private OverWidthSwipeView swipeView;
        /**
         * Whether this row's left pane is currently open; compared with the adapter's edit mode to
         * detect a mode change.
         */
        public boolean isEdit;
        private RelativeLayout rlBase;
        private TextView tvTime;
        private View divider;
        private BadgeImageView badgeImageView;

        /**
         * Looks up every child once when the row is created; the views from both panes are found
         * through the combined root.
         */
        public void init(View view) {
            this.view = view;
            ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
            rlBase = (RelativeLayout) view.findViewById(R.id.rlBase);
            tvComefrom = (TextView) view.findViewById(R.id.tvComefrom);
            ivHeadPic = (RoundedImageView) view.findViewById(R.id.ivHeadPic);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvDynamicnum = (TextView) view.findViewById(R.id.tvDynamicnum);
            tvFans = (TextView) view.findViewById(R.id.tvFans);
            tvFollow = (TextView) view.findViewById(R.id.tvFollow);
            tvPromotion = (TextView) view.findViewById(R.id.tvPromotion);
            swipeView = (OverWidthSwipeView) view.findViewById(R.id.swipeView);
            tvTime = (TextView) view.findViewById(R.id.tvTime);

            divider = view.findViewById(R.id.divider);
        }

        /**
         * Turns the unread indicator into a small dot; the caller then clears its text and makes
         * it visible.
         */
        public void setPromotionSmall() {
            ViewUtilController.getInstance().showSmallDot(mContext.getApplicationContext(), tvPromotion, 0);
        }
    }

}
