/*
 * Carries the model just inserted, or null when the insert failed.
 */
package com.oblatia.message.ui.community.reply;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;

/**
 * 帖子回复消息列表详情 添加事件（数据添加到数据库后发送）
 *
 */
public class ReplyMsgDetailsModelAddEvent {

    public ReplyMsgDetailsModel replyMsgDetailsModel;

}
