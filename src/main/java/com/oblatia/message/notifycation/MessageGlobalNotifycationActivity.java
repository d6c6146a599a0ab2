/*
 * Pass-through activity launched from a notification. getNotifyIntent packs the message model and
 * the real target intent into an intent aimed at this class. On create it marks the message read,
 * records a click event and then starts either the target or the welcome screen. In the
 * welcome-screen case the target intent is saved with PushJumpUtil rather than started here. It
 * finishes itself at the end.
 */
package com.oblatia.message.notifycation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.message.MessageController;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.summer.IAppMessage;
import com.oblatia.message.util.ActivityStackWatcherHelper;
import com.oblatia.message.util.GaHelper;
import com.oblatia.message.util.MessageGaFunctionUtil;
import com.oblatia.message.util.PushJumpUtil;
import com.velnenex.period.base.model.MessageType;

import java.lang.ref.SoftReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageGlobalNotifycationActivity extends LinganActivity {
    private MessageAdapterModel mGlobalJumpModel;
    private Intent mIntent;
    public static final String INTENT = "intentdata";
    public static final String DATA = "data";

    /**
     * finish() only schedules the close. onCreate still calls initLogic afterwards, and initLogic
     * skips the model work when the model is null.
     */
    private void getIntentData() {
        try {
            mIntent = getIntent().getParcelableExtra(INTENT);
            mGlobalJumpModel = (MessageAdapterModel) getIntent().getSerializableExtra(DATA);

            if (mGlobalJumpModel == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows this intent to be started from a non-activity context such as
     * a notification.
     */
    public static Intent getNotifyIntent(Context context, Intent intent, MessageAdapterModel notyfyJumpModel) {
        Intent notifyIntent = new Intent();
        notifyIntent.putExtra(DATA, notyfyJumpModel);
        notifyIntent.putExtra(INTENT, intent);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyIntent.setClass(context, MessageGlobalNotifycationActivity.class);
        return notifyIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initLogic();
    }

    private void initLogic() {
        try {

            if (mGlobalJumpModel != null) {
                // 更新消息中心单条未读
                if (mGlobalJumpModel.getMessageDO().getType() == MessageType.YOUMA && mGlobalJumpModel.getMessageDO().getPushType() != 48) {
                    UpdateMessageRead message = new UpdateMessageRead(MessageType.YOUMA);
                    EventBus.getDefault().post(message);
                } else if (mGlobalJumpModel.getMessageDO().getType() == MessageType.XIAOYOUZI && mGlobalJumpModel.getMessageDO().getPushType() == 8) {
                    UpdateMessageRead message = new UpdateMessageRead(MessageType.XIAOYOUZI);
                    EventBus.getDefault().post(message);
                } else {
                    MessageController.getInstance().updateReadWithSn(mGlobalJumpModel.getMessageDO().getOriginalData(), mGlobalJumpModel.getMessageDO().getSn());
                }

                // 各种跳转点击埋点
                MessageGaFunctionUtil.onGaJumpClick(MessageController.getInstance().getGaValueInUri(mGlobalJumpModel.getUri()), mGlobalJumpModel.getMessageDO().getOriginalData(), true);
            }
            if (mIntent != null) {
                Intent intent = null;
                // The disableMesseagePushInit config flag chooses how to decide whether the
                // welcome screen must come first. With the flag on, that happens only when the
                // helper's stack holds exactly one entry and it is this activity. For example, a
                // count of 2 leaves intent null, so mIntent starts directly.
                if(ConfigReader.getBoolean(AppContextProvider.getContext(),"disableMesseagePushInit")){
                    int count = ActivityStackWatcherHelper.getInstance().getSize();
                    String lastActivityName = ActivityStackWatcherHelper.getInstance().getActivityName(count - 1);
                    if (count == 1 && lastActivityName.equals("com.oblatia.message.notifycation.MessageGlobalNotifycationActivity")) {
                        intent = ProtocolInterpreter.getDefault().create(IAppMessage.class).getWelcomeActivityIntent();
                    }
                }else {
                    // With the flag off, the welcome screen is chosen unless a live activity whose
                    // simple class name contains SeeyouActivity is in the watcher's list. Cleared
                    // references and finishing or destroyed activities are skipped.
                    boolean isContainseeyouActivity = false;
                    List<SoftReference<Activity>> activities = ActivityWatcherManager.getInstance().getActivityWatcher().getActivityList();
                    if (activities != null && !activities.isEmpty()) {
                        for (SoftReference<Activity> softActivity : activities) {
                            Activity activity = softActivity.get();
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                if (activity != null && activity.getClass().getSimpleName().contains("SeeyouActivity")) {
                                    isContainseeyouActivity = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!isContainseeyouActivity) {
                        intent = ProtocolInterpreter.getDefault().create(IAppMessage.class).getWelcomeActivityIntent();
                    }
                }

                // When the welcome screen starts, mIntent is stored with PushJumpUtil instead of
                // being launched, with jump_community added when PushJumpUtil reports it.
                if (intent != null) {
                    if (PushJumpUtil.isJumpCommunity(mGlobalJumpModel)) {
                        mIntent.putExtra("jump_community", true);
                    }
                    PushJumpUtil.getInstance().saveIntent(mIntent);
                    startActivity(intent);
                } else {
                    startActivity(mIntent);
                }
                // pushClientType defaults to 2 when the target intent lacks it. The click is
                // counted on both launch paths.
                int pushClientType = mIntent.getIntExtra("pushClientType", 2);
                GaHelper.getInstance().handleCountPushClick(mGlobalJumpModel, pushClientType);

            }
            // Finishes whether or not there was a target intent; an exception also finishes.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

}
