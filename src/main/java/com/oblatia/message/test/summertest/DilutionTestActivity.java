/*
 * A test screen whose click handlers each build an app-scheme URI, show it as the pressed button's
 * label, and pass it to the QuavolixDilutions singleton's handleUri. Some handlers attach a JSON
 * object as a params query value: the JSON text is encoded with Base64Str and appended as
 * ?params=. getShopHelpUrl builds an http help address for onJump14 from the platform name, the
 * version name and the platform app id. Each handler catches and prints every exception, so a
 * failure leaves at most a changed button label and no navigation.
 */
package com.oblatia.message.test.summertest;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.R;
import com.oblatia.message.ui.msg.youma.API;

import org.json.JSONException;
import org.json.JSONObject;

public class DilutionTestActivity extends LinganActivity {

    /**
     * Fills the three %s slots in order: the fixed platform android, the version name from
     * AppUtil, and the app id from the UserManager singleton. String.format prints a null argument
     * as the text null. The method is static and needs only a Context, so onJump14 can pass the
     * application context.
     */
    public static String getShopHelpUrl(Context context) {
        String platform = "android";
        String v = AppUtil.getVersionName(context);
        String app_id = UserManager.getInstance().getPlatFormAppId();
        return String.format("http://store.example/help?platform=%s&v=%s&app_id=%s", platform, v, app_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers below are public void methods that take one View. Android requires that
        // signature for methods bound through a layout onClick attribute, so keep that shape if
        // they are wired that way.
        setContentView(R.layout.activity_dilution_test);
    }


    public void onJump(View view) {
        try {
            // The cast assumes the clicked view is a Button. Any other view throws
            // ClassCastException, which the catch below only prints, so no URI is handled.
            Button button = (Button) view;
            String uri = "oblatia:///circles/group/topicreply";
            // The label is set before the params are built, so it changes even if a later step
            // fails. It shows only the scheme and path, never the query.
            button.setText(uri);
            JSONObject object = new JSONObject();
            object.put("topicid", 34919162);
            String params =    object.toString();
            String encoded = new String(Base64Str.encode(params.getBytes()));
            QuavolixDilutions.getInstance().handleUri(uri + "?params=" + encoded);

        } catch (Exception e) {
            // Failures from the cast, a JSON put, encoding or handleUri all end here and are only
            // printed.
            e.printStackTrace();
        }
    }


    public void onJump1(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///mypraise";
            button.setText(uri);
            // With no payload, handleUri receives the bare URI unchanged.
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump2(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///myfollowtopic";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onJump3(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///news/comment/detail";
            button.setText(uri);
            JSONObject object = new JSONObject();
            // Both ids go into one params object as JSON numbers, not strings.
            object.put("reviewId", 1038980223);
            object.put("gotoId", 960305678);
            String params =    object.toString();
            String encoded = new String(Base64Str.encode(params.getBytes()));
            QuavolixDilutions.getInstance().handleUri(uri + "?params=" + encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump4(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///circles/group/topic";
            button.setText(uri);
            JSONObject object = new JSONObject();
            // This key is spelled topicID, while onJump uses topicid. JSON keys are
            // case-sensitive, so a receiver treats them as different names.
            object.put("topicID", 34919162);
            String params =    object.toString();
            String encoded = new String(Base64Str.encode(params.getBytes()));
            QuavolixDilutions.getInstance().handleUri(uri + "?params=" + encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump6(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///login";
            button.setText(uri);

            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onJump7(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///helper/youzijie";
            button.setText(uri);

            JSONObject params = new JSONObject();
            // The url comes from API.URL_HELP.getUrl(), not from getShopHelpUrl as in onJump14.
            params.put("url", API.URL_HELP.getUrl());
            // This inner catch covers only JSONException. If the title put throws, isFromYouzijie
            // is skipped and the URI is still handled with url alone. A missing string resource
            // throws Resources.NotFoundException instead, which ends the whole handler in the
            // outer catch.
            try {
                params.put("title", getResources().getString(R.string.quavolix_help));
                params.put("isFromYouzijie",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String encoded = new String(Base64Str.encode(params.toString().getBytes()));
            QuavolixDilutions.getInstance().handleUri(uri+"?params="+encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onJump9(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///user/info";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onJump10(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///mine";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onJump11(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///record";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void onJump12(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///reminder";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump13(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///sale";
            button.setText(uri);
            QuavolixDilutions.getInstance().handleUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump14(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///helper/youzijie";
            button.setText(uri);
            JSONObject params = new JSONObject();
            // Same target and keys as onJump7, but the url is built by getShopHelpUrl. With no
            // inner try, any JSON or resource failure here skips handleUri entirely.
            params.put("url", getShopHelpUrl(getApplicationContext()));
            params.put("title", getResources().getString(R.string.quavolix_help));
            params.put("isFromYouzijie",false);
            String encoded = new String(Base64Str.encode(params.toString().getBytes()));
            String url = uri+"?params="+encoded;
            QuavolixDilutions.getInstance().handleUri(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onJump15(View view) {
        try {
            Button button = (Button) view;
            String uri = "oblatia:///tae/item/detail";
            button.setText(uri);
            JSONObject params = new JSONObject();
            // item_id is sent as a JSON string and shop_type as a JSON number, exactly as given.
            params.put("item_id", "asdfasdf");
            params.put("shop_type", 1);
            String encoded = new String(Base64Str.encode(params.toString().getBytes()));
            // The button shows the oblatia scheme, but the handled URL uses the quavolix.linggan
            // scheme with the same path. Change both together.
            String url = "quavolix.linggan:///tae/item/detail"+"?params="+encoded;
            QuavolixDilutions.getInstance().handleUri(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
