/*
 * Picks a notification id: GROUPED_NOTIFY gets its type plus 100000, placing it in the custom push
 * range, and every other type keeps the caller's default id.
 */
package com.oblatia.message.notifycation;

import com.velnenex.period.base.model.MessageType;

public class NotifyIdUtil {

    /**
     * push自定义的id范围从 100000开始
     */
    private static final int startId = 100000;

    /**
     * 根据类型来返回指定的id,否则使用默认的id
     * @param type
     * @param defauleId
     * @return
     */
    public static int getNotifyId(int type,int defauleId){
        if(type == MessageType.GROUPED_NOTIFY){
            return type+startId;
        }else{
            return defauleId;
        }
    }
}
