/*
 * Event with public fields that the sender fills in after construction: datas starts null and
 * isFromDel starts false.
 */
package com.oblatia.message.event;

import com.oblatia.message.db.ReplyNewsDetailsDo;

import java.util.List;

public class ReplyNewsDetailsEvent {
    public List<ReplyNewsDetailsDo> datas;
    public boolean isFromDel = false;//是否来自删除评论
}
