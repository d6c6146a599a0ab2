package com.oblatia.message.ui.msg.fuli;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.message.MessageController;
import com.oblatia.message.model.MessageAdapterModel;

/**
 * 福利消息的点击：有跳转地址时打开它。
 */
public class FuliController {

    private FuliController() {
    }

    private static class Holder {
        static FuliController instance = new FuliController();
    }

    public static FuliController getInstance() {
        return Holder.instance;
    }

    /**
     * Opens the page the message names; false when it names none.
     */
    public boolean handleMessageItemClickFuli(Context context, MessageAdapterModel model) {
        if (model == null || (TextUtils.isEmpty(model.getUri()) && TextUtils.isEmpty(model.getUrl()))) {
            return false;
        }
        return MessageController.getInstance().handleMessageItemClick(context, model);
    }
}
