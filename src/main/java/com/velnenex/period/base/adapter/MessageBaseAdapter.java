package com.velnenex.period.base.adapter;

import com.velnenex.period.base.model.MessageAdapterModel;

/**
 * A custom message adapter whose rows are MessageAdapterModel items.
 */
public abstract class MessageBaseAdapter extends BaseMessageAdapter<MessageAdapterModel> {
}
