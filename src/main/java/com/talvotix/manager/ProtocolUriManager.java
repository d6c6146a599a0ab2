/*
 * Routes a URI string to the right handler. parserUri asks checkAppScheme whether the scheme is
 * registered with QuavolixDilutions, and if so lets that library handle the URI. Otherwise, a
 * string starting with "http" opens through the browser path declared in IActivityJump, and
 * anything else is ignored.
 */
package com.talvotix.manager;

import android.net.Uri;

import com.talvotix.protocol.IActivityJump;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.List;

/**
 * 描述：Uri协议处理
 */
public class ProtocolUriManager {

    private String TAG = "ProtocolUriManager==>";

    /**
     * The holder class loads only on the first getInstance call, and JVM class initialization
     * builds exactly one instance even under concurrent calls, without locking.
     */
    private static class SingletonHolder {
        private static final ProtocolUriManager INSTANCE = new ProtocolUriManager();
    }
    public  static  ProtocolUriManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ProtocolUriManager() {
        init();
    }

    private void init() {

    }

    /**
     * This is true only for a non-empty string that does not start with "http" and whose parsed
     * scheme is in the library's list. Because "https" also starts with "http", web links give
     * false, and so does any exception.
     */
    public boolean checkAppScheme(String uri) {
        try {
            if (!CollectionUtil.isNotEmpty(uri)){
                return false;
            }

            if(uri.startsWith("http")){
                return false;
            }

            List<String> schemeList = QuavolixDilutions.getInstance().getSchemes();

            if (schemeList !=null && schemeList.size() > 0) {
                String scheme = getUriScheme(uri);
                if(CollectionUtil.isNotEmpty(scheme) && schemeList.contains(scheme)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * getScheme gives null for a string without a scheme; "" comes back only when an exception is
     * caught.
     */
    public String getUriScheme(String uri) {
        try {
            Uri pUri = Uri.parse(uri);
            String scheme = pUri.getScheme();
            LogUtil.debug(TAG +"getUriScheme scheme:"+ scheme);
            return scheme;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * QuavolixDilutions.getInstance().handleUrl(deeplink)
     * @param uri
     */
    public void parserUri(String uri) {

        if(!CollectionUtil.isNotEmpty(uri)){
            return;
        }

        // A web URL opens in the browser with an empty title and a null come_from. A string that
        // is neither a registered scheme nor http is dropped without notice.
        if(checkAppScheme(uri)){
            QuavolixDilutions.getInstance().handleUrl(uri);
        }else {
            if(uri.startsWith("http")){
                QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(uri,"",null);
            }
        }

    }


}
