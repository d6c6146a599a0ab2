/*
 * Carries the result list that selectDatas posts through EventBus to subscribers.
 */
package com.oblatia.message.ui.community.reply;

import com.lingan.seeyou.ui.activity.community.model.ReplyMsgDetailsModel;

import java.util.List;

/**
 * 有关帖子回复消息列表详情 Event
 *
 */
public class ReplyMsgDetailsEvent {
    public List<ReplyMsgDetailsModel> datas;

}
