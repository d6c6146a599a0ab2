package com.oblatia.message.summer;

import android.app.Activity;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named ICommunityMessageFunction.
 */
@ProtocolShadow("ICommunityMessageFunction")
public interface ICommunityMessage {

    void fastReply2Comment(Activity activity,int postId,int position,String text,int sourceType);

    com.oblatia.sdk.common.database.BaseDAO getCommunityDAO();

    boolean isSelectPictureWithMenu();
}
