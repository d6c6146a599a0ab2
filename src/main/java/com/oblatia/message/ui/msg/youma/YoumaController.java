/*
 * Singleton created on the first getInstance call. It routes taps on these messages, sizes and
 * loads their pictures, and loads their list from the local message database on a background task.
 * Both loaders hand their result to listeners by posting a YoumaEvent on EventBus instead of
 * returning it. The event's boolean is true for an older-page load and false for the first load.
 * The constructor builds a YoumaManager from the UserManager's context.
 */
package com.oblatia.message.ui.msg.youma;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblatia.app.common.event.EventTracker;
import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.app.common.otherstatistics.StatisticsNode;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.FinishMessageActvityEvent;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.util.GaHelper;
import com.oblatia.message.util.MessageGaFunctionUtil;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class YoumaController extends SyController
{

	private static YoumaController instance;

	public static YoumaController getInstance()
	{
		if (instance == null)
			instance = new YoumaController();
		return instance;
	}

	private static final String TAG = "YoumaController";
	private YoumaManager mYoumaManager;

	public YoumaManager getYoumaManager()
	{
		return mYoumaManager;
	}

	public YoumaController()
	{
		mYoumaManager = new YoumaManager(UserManager.getInstance().getContext());
	}

    /**
     * 柚妈消息条目的点击事件
     *
     * @param mContext
     * @param model
     * @param isFinish
     */
    public void handleMessageItemClickYouma(Context mContext, MessageAdapterModel model, boolean isFinish) {
        // Both tap events are recorded before the null check, so they fire even when there is no
        // model.
        EventTracker.getInstance().track(mContext.getApplicationContext(), "youma", -334, null);
        EventTracker.getInstance().track(mContext.getApplicationContext(), "xx-ckxx", -323, "柚妈");
        if (model == null)
            return;

        try {
            //推送点击统计
            if (!StringUtils.isEmpty(model.getMessageDO().getSn()))
                GaHelper.getInstance().handleCountPushClick(model);

            //跳转点击统计
            MessageGaFunctionUtil.onGaJumpClick(MessageController.getInstance().getGaValueInUri(model.getUri()),
                    model.getMessageDO().getOriginalData(), false);
            // The item is marked as clicked before any navigation.
            MessageController.getInstance().clickYoumaMessageItem(model.getMessageDO().getSn());
            // A blank URI gets only the generic click handling, and the type switch below is
            // skipped.
            if (StringUtils.isBlank(model.getUri())) {
                MessageController.getInstance().handleMessageItemClick(mContext.getApplicationContext(), model);
            } else {
                String url = model.getUrl();
                // Types 4, 48, 77, 79, 80 and 92 skip the generic handling and statistics node, so
                // their navigation happens only in the switch below. Every other type also goes
                // through the switch, which for most types adds an event or a finish request.
                if (model.getUri_type() != 4 && model.getUri_type() != 48 && model.getUri_type() != 77 && model.getUri_type() != 80 && model.getUri_type() != 79 && model.getUri_type() != 92) {
                    MessageController.getInstance().handleMessageItemClick(mContext.getApplicationContext(), model);
                    // Replaces a top statistics node "001" with "001001" before reporting the type
                    // and attribute ids.
                    AppStatisticsController.getInstance().popIfTop("001");
                    AppStatisticsController.getInstance().pushNode(new StatisticsNode("001001"));
                    AppStatisticsController.getInstance().reportStatEventIds(mContext.getApplicationContext(), model.getUri_type(), "001001", -1, model.getAttr_id(), model.getAttr_text(), model.getAttr_id());
                }
                switch (model.getUri_type()) {
                    case 1:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("来源", "消息");
                        StatisticsHelper.onEventWithMap(mContext.getApplicationContext(), "ckzt", map);
                        break;
                    case 4:
                        // With a URL, the tap opens a web page with a custom title, no refresh and
                        // no full screen. If the message is flagged as already appealed, a toast
                        // is shown and the method returns instead. Without a URL, the URI is
                        // routed directly.
                        if (!StringUtils.isEmpty(url)) {
                            StatisticsHelper.onEvent(mContext.getApplicationContext(), "ym-ss");
                            if (model.is_shensu()) {
                                ToastUtils.show(mContext.getApplicationContext(), "你已经申诉过啦，管理员处理结果会以消息通知你~");
                                return;
                            }
                            WebViewParams webViewParams = WebViewParams.newBuilder()
                                    .withUrl(url)
                                    .withTitle("")
                                    .withUseCustomTitle(true)
                                    .withRefresh(false)
                                    .withFullScreen(false)
                                    .build();
                            WebViewActivity.enterActivity(mContext.getApplicationContext(), webViewParams);
                        } else {
                            QuavolixDilutions.getInstance().handleUri(model.getUri());
                        }
                        break;
                    case 8:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 5:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 6:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 16:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 17:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 18:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 21:
                        if (isFinish) {
                            EventBus.getDefault().post(new FinishMessageActvityEvent());
                        }
                        break;
                    case 33:
                        EventTracker.getInstance().track(mContext.getApplicationContext(), "gxzt", -323, "柚妈通知");
                        break;
                    case 48:
                        // When the tap comes from an activity whose simple class name is
                        // YoumaActivity and finishing is requested, that activity is finished
                        // directly. Otherwise the message screen is opened from an activity if it
                        // is not already showing and no finish is requested, and a finish event is
                        // posted when one is requested.
                        if (mContext instanceof Activity && mContext.getClass().getSimpleName().equals("YoumaActivity") && isFinish) {
                            ((Activity) mContext).finish();
                        } else {
                            if (mContext instanceof Activity && !MessageController.getInstance().isAtMessageActivity() && !isFinish) {
                                MessageController.getInstance().showMessageActivity(mContext.getApplicationContext(), null);
                            }
                            if (isFinish) {
                                EventBus.getDefault().post(new FinishMessageActvityEvent());
                            }
                        }
                        break;
                    case 67:
                        EventTracker.getInstance().track(mContext.getApplicationContext(), "ym-ybsc", -334, "");
                        break;
                    case 77:
                        // The item id comes from the attribute text with shop type 1. The JSON is
                        // Base64-encoded into the params query of the detail URI, and it is routed
                        // only when the tap came from an activity.
                        JSONObject paramJson77 = new JSONObject();
                        paramJson77.put("item_id", model.getAttr_text());
                        paramJson77.put("shop_type", 1);
                        String url77 = "quavolix.linggan:///tae/item/detail?params=" + new String(Base64Str.encode(paramJson77.toString().getBytes()));
                        if (mContext instanceof Activity) {
                            QuavolixDilutions.getInstance().handleUri(url77);
                        } else {
                            LogUtils.error(TAG, "跳转商品详情页失败");
                        }
                        break;
                    case 79:
                        // Same encoding as the detail case, but the attribute text is sent as a
                        // web URL.
                        JSONObject paramJson79 = new JSONObject();
                        paramJson79.put("url", model.getAttr_text());
                        String url79 = "quavolix.linggan:///tae/web?params=" + new String(Base64Str.encode(paramJson79.toString().getBytes()));
                        if (mContext instanceof Activity) {
                            QuavolixDilutions.getInstance().handleUri(url79);
                        } else {
                            LogUtils.error(TAG, "跳转商品详情页失败");
                        }
                        break;
                    case 80:
                        JSONObject paramJson80 = new JSONObject();
                        paramJson80.put("item_id", model.getAttr_text());
                        // Same as the 77 case except for shop type 2.
                        paramJson80.put("shop_type", 2);
                        String url80 = "quavolix.linggan:///tae/item/detail?params=" + new String(Base64Str.encode(paramJson80.toString().getBytes()));
                        if (mContext instanceof Activity) {
                            QuavolixDilutions.getInstance().handleUri(url80);
                        } else {
                            LogUtils.error(TAG, "跳转商品详情页失败");
                        }
                        break;
                    case 92:
                        //我的订单
                        String orderUrl = "quavolix.linggan:///tae/my/order";
                        // Test and preview environments use a different order path.
                        if (AppEnvironment.isTestEnvironment() || AppEnvironment.isPreviewEnvironment()) {
                            orderUrl = "quavolix.linggan:///my/order";
                        }
                        if (mContext instanceof Activity) {
                            QuavolixDilutions.getInstance().handleUri(orderUrl);
                        } else {
                            LogUtils.error(TAG, "跳转我的订单失败");
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 展示图片，是Gif动图时展示动图
	 * 
	 * @param image
	 * @param view
	 * @param width
	 */
	public void handleShowGifAndImage(Context mContext, String image, final LoaderImageView view, int width)
	{
		try
		{
			// An empty URL hides the view; a recycled row that showed a picture is hidden again.
			if (StringUtils.isEmpty(image))
			{
				view.setVisibility(View.GONE);
			}
			else
			{
				view.setVisibility(View.VISIBLE);
				// The cast requires the view's parent to be a LinearLayout.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
				layoutParams.width = width;
				if (image.contains(".gif"))
				{
					// A GIF keeps the aspect ratio parsed from its URL: with width 786 and size
					// [400, 300], the height is 786*300/400 = 589 after integer division. If no
					// size is parsed, the height is left as the layout params already had it.
					int[] sizeArr = ImageSizeUtils.getSizeFromUrl(image);
					if (sizeArr != null && sizeArr.length == 2)
					{
						layoutParams.height = width * sizeArr[1] / sizeArr[0];
					}
				}
				else
				{
					// Other pictures use a fixed ratio: width 786 gives (int)(786/2.2) = 357.
					layoutParams.height = (int) (width / 2.2);// 带有大图的默认是这个宽高。
				}
				ImageOptions options = new ImageOptions();
				options.loadingHolder = 0;
				options.failureHolder = 0;
				options.retryHolder = 0;
				options.backgroundColor = R.color.black_f;
				options.showProgress = false;
				// The decode target matches the size just set on the layout params.
				options.targetWidth = layoutParams.width;
				options.targetHeight = layoutParams.height;
				options.scaleType = ImageView.ScaleType.CENTER_CROP;
				//gif 设置展示类型
				if (image.contains(".gif"))
				{
					options.playGif = true;
				}
				ImageLoader.getInstance().displayImage(mContext, view, image, options, null);

				// Needed so the changed layout params take effect.
				view.requestLayout();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * 加载更早的柚妈列表数据
     *
     * @param mContext
     * @param date
     */
    public void loadMoreYouma(Context mContext, final String date) {
        // Runs off the main thread. The result is delivered only through EventBus, which is why
        // onFinish does nothing.
        ThreadUtil.runTask(mContext, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                List<MessageDO> listDB = MessageController.getInstance().getMessageDBManager().getMessageListByType(MessageController.getInstance().getUserId(), MessageType.YOUMA);
                if (listDB != null && listDB.size() > 0) {
                    List<MessageAdapterModel> listResult = new ArrayList<MessageAdapterModel>();
                    for (MessageDO model : listDB) {
                        listResult.add(new MessageAdapterModel(model));
                    }
                    // Every stored message of this type for the current user is wrapped and
                    // sorted. Then entries at or after the given date are removed, leaving only
                    // older ones; the removal uses the iterator to avoid a concurrent-modification
                    // error.
                    MessageController.getInstance().getMessageManager().sortList(listResult, true);
                    Iterator<MessageAdapterModel> iterator = listResult.iterator();
                    while (iterator.hasNext()) {
                        MessageAdapterModel model = iterator.next();
                        if (model.getCalendar().getTimeInMillis() >= CalendarDateUtil.parseMillis(date)) {
                            iterator.remove();
                        }
                    }
                    LogUtils.debug(TAG, "loadMoreYouma listResult.size():" + listResult.size());
                    // The list may be empty after filtering. A null list is posted only when the
                    // database has no messages of this type.
                    EventBus.getDefault().post(new YoumaEvent(listResult, true));
                } else {
                    LogUtils.debug(TAG, "loadMoreYouma no data");
                    EventBus.getDefault().post(new YoumaEvent(null, true));
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }

    /**
     * 获取未读消息，没有未读时获取全部消息
     *
     * @param mContext
     */
    public void loadUnreadYouma(Context mContext) {
        ThreadUtil.runTask(mContext, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                // Unread messages come first; if there are none, all messages of this type are
                // loaded instead.
                List<MessageDO> listDB = MessageController.getInstance().getMessageDBManager().getMessageListByTypeUnread(MessageController.getInstance().getUserId(), MessageType.YOUMA);
                if (listDB == null || listDB.size() == 0) {
                    listDB = MessageController.getInstance().getMessageDBManager().getMessageListByType(MessageController.getInstance().getUserId(), MessageType.YOUMA);
                }
                if (listDB != null && listDB.size() > 0) {
                    List<MessageAdapterModel> listResult = new ArrayList<MessageAdapterModel>();
                    for (MessageDO model : listDB) {
                        listResult.add(new MessageAdapterModel(model));
                    }
                    MessageController.getInstance().getMessageManager().sortList(listResult, true);
                    // The list is posted first, then a read-state update for this type. When
                    // nothing is found, a null list is posted and no read update is sent.
                    EventBus.getDefault().post(new YoumaEvent(listResult, false));
                    EventBus.getDefault().post(new UpdateMessageRead(MessageType.YOUMA));
                } else {
                    EventBus.getDefault().post(new YoumaEvent(null, false));
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }
}
