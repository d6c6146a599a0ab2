package com.oblatia.message.ui.msg.xiaoyouzi;

import android.app.Activity;
import android.content.Context;

import com.oblatia.message.MessageController;
import com.oblatia.message.model.MessageAdapterModel;

/**
 * 小柚子消息的点击：打开消息指向的页面，isFinish 时关闭当前页面。
 */
public class XiaoyouziController {

    private XiaoyouziController() {
    }

    private static class Holder {
        static XiaoyouziController instance = new XiaoyouziController();
    }

    public static XiaoyouziController getInstance() {
        return Holder.instance;
    }

    public void handleMessageItemClickXiayouzi(Context context, MessageAdapterModel model, boolean isFinish) {
        if (model == null) {
            return;
        }
        MessageController.getInstance().handleMessageItemClick(context, model);
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
