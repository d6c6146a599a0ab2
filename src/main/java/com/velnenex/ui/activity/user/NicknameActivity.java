/*
 * Lets the user edit and save a nickname. A caller stores the starting nickname, a promotion flag
 * and an optional finish listener in static fields, then starts the screen, which fills the edit
 * box from those statics. Saving checks the name, checks the network, shows a loading dialog and
 * hands the name to UserSyncManager with a callback object bound to this activity. Server failures
 * come back through syncFail, which closes the loading dialog and turns the error body into toasts
 * or a dialog offering a suggested name. Clicks and text changes go to separate same-package
 * listener classes that receive this activity.
 */
package com.velnenex.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.listener.OnActivityListener;
import com.oblatia.framework.ui.widgets.dialog.DialogUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserNameManager;
import com.velnenex.ui.activity.user.controller.UserSyncManager;
import com.velnenex.ui.activity.user.login.listener.LoadingDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 昵称更改
 *
 */
public class NicknameActivity extends MenstrualBaseActivity {
    private RelativeLayout clearLayout;
    private Button saveButton;
    /**
     * Package-private, so same-package listener classes constructed with this activity can reach
     * the edit box and these flags directly.
     */
    EditText nicknameEdit;
    ImageView clearIcon;
    boolean isSaving=false;
    boolean isNicknameEnabled=true;
    /**
     * Static, so it is not tied to one instance; onDestroy calls its onFinish whenever it is
     * non-null.
     */
    public static OnActivityListener mActivityListner;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first: initLogic writes into nicknameEdit, which is only bound there.
        initUI();
        initLogic();
    }

    public static boolean bShowPromotion;

    /**
     * The statics are set before the launch so the new instance's initLogic sees this nickname;
     * this overload leaves any listener from an earlier four-argument call as it was.
     */
    public static void enterActivity(Context context, String strNickname, boolean showPromotion) {
        NicknameActivity.strNickname = strNickname;
        bShowPromotion = showPromotion;
        Helper.startActivity(context, NicknameActivity.class);
    }
    public static Intent enterIntent(Context context, String strNickname, boolean showPromotion) {
        NicknameActivity.strNickname = strNickname;
        bShowPromotion = showPromotion;
        Intent intent = new Intent();
        intent.setClass(context, NicknameActivity.class);
        // NEW_TASK lets the returned intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_nickname;
    }
    public static String strNickname;


    public static void enterActivity(Context context, String strNickname, boolean showPromotion,OnActivityListener listener) {
        mActivityListner = listener;
        NicknameActivity.strNickname = strNickname;
        bShowPromotion = showPromotion;
        Helper.startActivity(context, NicknameActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mActivityListner) {
            mActivityListner.onFinish();
        }

    }



    private void initLogic() {

        // A null or empty nickname leaves the box blank; otherwise the caret goes after the last
        // character, e.g. index 3 for a three-character name.
        if (!TextUtils.isEmpty(strNickname)) {
            nicknameEdit.setText(strNickname);
            nicknameEdit.setSelection(strNickname.length());
        }
    }

    /**
     * 保存昵称修改
     *
     * @param activity
     */
    public void handleSaveNickname(Activity activity, String nickName) {
        try {
            // Each guard returns before the loading dialog opens, so an invalid name or a missing
            // network leaves no dialog to dismiss.
            if (!UserNameManager.getInstance().checkNickname(activity, nickName)) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastHelper.show(activity, "网络连接失败，请检查网络设置");
                return;
            }
            DialogUtils.showLoadingDialog(activity, "正在保存昵称", new LoadingDialogListener());
            final UserController userController = UserController.getInstance();

            // The callback gets this activity, the caller's activity, the controller and the name;
            // any exception thrown while starting is printed and swallowed.
            UserSyncManager.getInstance().sync(new SaveNicknameSyncCallback(this, activity, userController, nickName), nickName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUI() {
        titleBarCommon.setTitle(R.string.my_nickname);
        clearLayout = (RelativeLayout) findViewById(R.id.rl_iv_clear);
        nicknameEdit = (EditText) findViewById(R.id.editNickname);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        saveButton = (Button) findViewById(R.id.btnSave);

        // Runs after the findViewById calls because it dereferences saveButton, nicknameEdit and
        // clearLayout.
        setListener();
    }

    private void setListener(){
        saveButton.setOnClickListener(new SaveNicknameClickListener(this));

        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));

        clearLayout.setOnClickListener(new ClearNicknameClickListener(this));
    }

    /*****************************
     * 从服务端返回值中解析 展示dialog提示信息 或者 toast提示信息
     * @param result
     */
    public void syncFail(HttpResult result) {
        // The loading dialog opened by handleSaveNickname is closed first, whichever branch
        // follows.
        DialogUtils.dismissLoadingDialog(this);
        final Context application = this.getApplicationContext();
        // 同步失败
        String msg = null;
        try {
            msg = result.getErrorMessage();
            // The error message is parsed as JSON; a non-JSON body throws JSONException and lands
            // in the catch branch with msg still holding the raw text.
            final JSONObject objResult = new JSONObject(msg);
            // Only this code reads the suggestion fields; any other code toasts just the title
            // value, which optString returns as empty when the key is absent.
            if (result.getCode() == 11111001) {
                String title = objResult.optString("title");
                String tip = objResult.optString("tip");
                String tip_dislike = objResult.optString("tip_dislike");
                String screenName = objResult.optString("screen_name");
                // Without a suggested name two toasts follow: tip, then title, or the fixed
                // fallback text when title is empty.
                if (StringUtils.isEmpty(screenName)) {
                    ToastHelper.show(application, tip);
                    if (!StringUtils.isEmpty(title))
                        ToastHelper.show(application, title);
                    else
                        ToastHelper.show(application, "昵称被使用了，再想一个吧~");
                } else {// 展示对话框
                    // The message is tip, the suggested name, a line break, then tip_dislike; the
                    // suggested name is handed to the listener that handles the save button.
                    DymAlertDialog dialog = new DymAlertDialog(this, title, tip + screenName + "\n" + tip_dislike);
                    dialog.setOkText("保存");
                    dialog.setCancelText("取消");
                    dialog.setOnButtonListener(new SuggestedNicknameDialogListener(this,screenName));
                    dialog.show();
                }
                return;
            } else {
                ToastHelper.show(this, objResult.optString("title"));
                return;
            }
        } catch (JSONException e) {// 不是json格式时直接吐司出来
            e.printStackTrace();
            // A non-JSON message can still match through getErrorMsg; when that check returns true
            // nothing is shown at all.
            if (isNicknameTakenError(result)) {
                return;
            }
            ToastHelper.show(application, msg);
            StringUtils.check(msg);
        }
    }

    private boolean isNicknameTakenError(HttpResult result) {
        try {
            if(!StringUtils.isEmpty(result.getErrorMsg())){
                JSONObject jb = new JSONObject(result.getErrorMsg());
                // Stays empty when the key is missing, so both comparisons below are false.
                String code="";
                if(jb.has("code")){
                    code=jb.getString("code");
                }
                // Codes are compared as strings, and getString turns a numeric JSON code into its
                // text, so either 10000110 or "10000110" matches.
                return String.valueOf(10000110).equals(code)
                        || String.valueOf(10000111).equals(code);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
