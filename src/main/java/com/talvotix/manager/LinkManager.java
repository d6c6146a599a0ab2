/*
 * Rewrites an outgoing link so it carries the current user's identity, then hands the result to a
 * callback. dealLink reads a "usertype" query value and, when it is numeric, a "paraname" value
 * that names the parameter to fill. It then writes in the session token, the user id, or an id
 * combined with a channel, using the fixed id "947" in several branches when no one is logged in.
 * The private helpers build the same kinds of ids from Session and StringUtils. The class is a
 * lazily created singleton and keeps no per-call state.
 */
package com.talvotix.manager;

import com.talvotix.callback.GendanCallBack;
import com.talvotix.utils.ProtocolParamsUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.CollectionUtil;

import java.net.URLEncoder;

public class LinkManager {

    final String NOCODE = "";
    /**
     * Volatile is required by the double-checked locking in getInstance: without it, another
     * thread could see a non-null reference before it can observe the finished construction.
     */
    private static volatile LinkManager mInstance;
    /**
     * dealLink looks this key up in a lowercased copy of the url, so differently cased spellings
     * of the key in the link still match.
     */
    private final String userType = "usertype";
    /**
     * Query key whose value names the parameter to fill, and it is read with its case kept. For
     * example, paraname=token makes case 1 write the session token into the token parameter.
     */
    public static final String PARANAME = "paraname";

    public static final String BANNERCODE = "44";

    private LinkManager(){}

    /**
     * The unsynchronized first test skips the lock once the instance exists. The second test,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static LinkManager getInstance() {
        if(mInstance == null) {
            synchronized (LinkManager.class) {
                if(mInstance == null) {
                    mInstance = new LinkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * link链接拼接channel
     * @param link
     * @param channel
     * @param userId
     * @return
     */
    private String getUrlWithChannel(String link,String channel,String userId){
        // An empty link is returned as given and no id is built for it.
        if (!CollectionUtil.isNotEmpty(link))return link;
        String longuid="";

        // The channel is combined with the logged-in user id, or with "947" when there is none.
        if (CollectionUtil.isNotEmpty(userId)) {
            longuid = StringUtils.getFanhuanChannelId(channel, userId);
        }else{
            longuid = StringUtils.getFanhuanChannelId(channel,"947");
        }
        // "%24" is the percent-encoded "$", so a placeholder that was already URL-encoded is found
        // too. Only when neither form is present is the id written into the unid parameter
        // instead.
        if(link.contains("$UserID")||link.contains("%24UserID")){
            link= StringUtils.replaceUserId(link,longuid);
        }else{
            link =StringUtils.replaceParams(link,"unid",longuid);
        }
        return link;
    }

    /**
     * 拼接unid
     * @param unid
     * @return
     */
    private String getUrlWithUserId(String unid,String link) {
        if (!CollectionUtil.isNotEmpty(link)) return link;
        String uniqueId = "";
        // Unlike getUrlWithChannel, this returns the string from the last StringUtils call rather
        // than the link variable, and it takes the user id from Session.
        String userId = Session.getInstance().getUserId();

        if (CollectionUtil.isNotEmpty(userId)) {

            // If the link already has a unid parameter, that value is only rewritten with the
            // plain user id. Otherwise the id is combined with unid, replaces any placeholder, and
            // is then added as unid.
            if (link.contains("unid=")) {
                uniqueId = StringUtils.replaceTokenReg(link, "unid", userId);
            } else {
                uniqueId = StringUtils.getFanhuanChannelId(unid, userId);
                link = StringUtils.replaceUserId(link, uniqueId);
                uniqueId = StringUtils.addUnid(link, uniqueId);
            }
        } else {
            link = StringUtils.replaceUserId(link, "947");
            uniqueId = StringUtils.addUnid(link, "947");
        }
        return uniqueId;
    }

    /**
     * The result goes to callBack rather than being returned, and with a null callBack it is
     * dropped. url must be non-null because it is lowercased at once.
     */
    public void dealLink(String url, String channel, GendanCallBack callBack){

        String usertypeString = ProtocolParamsUtil.getParamValue(url.toLowerCase(),userType);
        String userId = Session.getInstance().getUserId();
        if (CollectionUtil.isNotEmpty(usertypeString)){
            // A usertype value that is not numeric leaves the url unchanged.
            if (StringUtils.isNumeric(usertypeString)){
                Integer usertype = Integer.parseInt(usertypeString);
                String paraname = ProtocolParamsUtil.getParamValue(url,PARANAME);
                // The numeric type picks what is written into the named parameter. A type with no
                // case, such as 3 or 5, leaves the url as it is.
                if(CollectionUtil.isNotEmpty(paraname)){
                        switch (usertype){
                            case 1://token
                                String token = Session.getInstance().getToken();
                                // Only a non-empty token is URL-encoded; any other value goes to
                                // replaceParams unchanged.
                                if(CollectionUtil.isNotEmpty(token))
                                    token = URLEncoder.encode(token);
                                url = StringUtils.replaceParams(url,paraname,token);
                                break;
                            case 2://id
                                if (!CollectionUtil.isNotEmpty(userId))userId="947";
                                url = StringUtils.replaceParams(url,paraname,userId);
                                break;
                            case 3://unid
                                break;
                            case 4://长链接拼接channel
                                // longuid starts as the raw user id and is combined with the
                                // channel only when a channel is given. With no channel and no
                                // user it stays that empty id.
                                String longuid = userId;
                                if (CollectionUtil.isNotEmpty(userId)) {
                                    if (CollectionUtil.isNotEmpty(channel))
                                        longuid = StringUtils.getFanhuanChannelId(channel, userId);
                                }else{
                                    if (CollectionUtil.isNotEmpty(channel))
                                        longuid = StringUtils.getFanhuanChannelId(channel,"947");
                                }
                                if(url.contains("$UserID")||url.contains("%24UserID")){
                                    url = StringUtils.replaceUserId(url,longuid);
                                }
                                // checkUnid runs even after a placeholder was replaced, and it
                                // targets the paraname parameter.
                                url = StringUtils.checkUnid(url,longuid,paraname);
                                break;
                        }
                    }else{
                    // Without a paraname, only type 4 acts, through getUrlWithChannel, which
                    // writes into unid.
                    if (usertype == 4) {
                        url = getUrlWithChannel(url, channel, userId);
                    }
                }
            }
        }else{
            // With no usertype at all, only the placeholder is filled, using the raw user id and
            // no "947" fallback.
            if(url.contains("$UserID")||url.contains("%24UserID")){
                url = StringUtils.replaceUserId(url,userId);
            }
        }
        if (callBack != null) {
            callBack.dealWithLinkResult(url);
        }
    }

}
