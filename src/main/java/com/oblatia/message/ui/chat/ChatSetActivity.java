/*
 * Settings screen for one chat conversation. It shows the friend's name and avatar and offers
 * blacklist toggling, reporting, clearing the history and opening the friend's profile page.
 * onCreate reads the intent extras, then binds views, then starts the logic; initLogic needs both
 * the fields and the views, so this order must be kept. isBlackList mirrors the server state: it
 * is first set from the user-info callback and afterwards changes only when a ChatController add
 * or remove call reports success. After a cancel or failure, the switch is reset with
 * setCheckWithoutNotify, which keeps it matching isBlackList without firing its listener again.
 */
package com.oblatia.message.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.event.EventReporter;
import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.util.DisplayUtils;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.PersonalSimpleModel;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import org.json.JSONObject;

public class ChatSetActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /**
     * Decides which dialog a blacklist tap opens. It stays false until getUserInfo returns or an
     * add succeeds.
     */
    private boolean isBlackList = false;
    private String friendId;
    private String friendName;
    private String sessionId;
    private LinearLayout llHeader;
    private LoaderImageView ivHead;
    private TextView tvName;
    private RelativeLayout rlClearChat;
    private SwitchNewButton sbAddBlack;

    private boolean isYmMerchant;//是否易美商户
    private int hospitalId;//机构ID，易美商户只需要传这个参数
    private ImageView ivYMTag;

    /**
     * This overload sets no merchant extras, so getIntentData later falls back to false and 0 for
     * them.
     */
    public static void enterDetail(Context context, String friendId, String friendName) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSetActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendName", friendName);
        context.startActivity(intent);
    }

    /**
     * 跳转聊天设置界面<br/>
     * @param context
     * @param friendId
     * @param friendName
     * @param isYMMerchant 是否易美商户
     * @param hospitalId 机构ID
     */
    public static void enterDetail(Context context, String friendId, String friendName,boolean isYMMerchant,int hospitalId) {
        Intent intent = new Intent();
        intent.setClass(context, ChatSetActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("friendName", friendName);
        intent.putExtra("isYmMerchant", isYMMerchant);
        intent.putExtra("hospitalId", hospitalId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_chat_set;
    }

    private void getIntentData() {
        friendId = this.getIntent().getStringExtra("friendId");
        friendName = this.getIntent().getStringExtra("friendName");
        this.getIntent().getStringExtra("friendAvatar");
        // The session id comes from the friend id and the current user id, and it keys both the
        // clear-history and the post-blacklist calls.
        sessionId = SDKUtils.getSessionId(friendId, StringUtils.valueOf(MessageController.getInstance().getUserId()));

        isYmMerchant = getIntent().getBooleanExtra("isYmMerchant",false);
        // A missing extra gives 0, which sends merchant profile taps down the friend-id branch in
        // onClick.
        hospitalId = getIntent().getIntExtra("hospitalId",0);

    }

    private void initUI() {
        titleBarCommon.setTitle(R.string.chat_set);
        llHeader = (LinearLayout) findViewById(R.id.linearHeader);
        ivHead = (LoaderImageView) findViewById(R.id.ivHeader);
        tvName = (TextView) findViewById(R.id.tvUserName);
        ivYMTag = (ImageView) findViewById(R.id.iv_msg_yimei_renzheng);
        RelativeLayout rlAddBlack = (RelativeLayout) findViewById(R.id.rlAddBlackList);
        RelativeLayout rlReport = (RelativeLayout) findViewById(R.id.rlReport);
        rlClearChat = (RelativeLayout) findViewById(R.id.rlClearChat);
        sbAddBlack = (SwitchNewButton) findViewById(R.id.btnSwitch);

        llHeader.setOnClickListener(this);
        rlReport.setOnClickListener(this);
        rlClearChat.setOnClickListener(this);
        rlAddBlack.setOnClickListener(this);
        // The header, report row, clear row, blacklist row and the switch itself all route through
        // onClick.
        sbAddBlack.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initUI();
        initLogic();
    }

    private void handleAddBlackListDialog() {
        XiuAlertDialog diag = new XiuAlertDialog(this, R.string.prompt, R.string.add_black_list_tip);
        diag.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                // This add call passes 0 as the third argument, while handleRemoveBlackList passes
                // 1. The string passed in is the in-progress text.
                ChatController.getInstance().addORemoveBlackList(ChatSetActivity.this, StringUtils.toInt(friendId), 0,getResources().getString(R.string.adding_black_list), new OnNotifationListener() {
                    @Override
                    public void onNitifation(Object object) {
                        // The callback object is read as a Boolean success flag. A null or false
                        // value keeps isBlackList unchanged and puts the switch back to match it.
                        if (null != object && (Boolean) object) {
                            isBlackList = true;
                            sbAddBlack.setCheckWithoutNotify(true);
                            // Runs only after a confirmed add, so the session follow-up never
                            // happens for a failed request.
                            handleAddBlackListResult();
                            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.personal_backlist_success));
                        } else {
                            sbAddBlack.setCheckWithoutNotify(isBlackList);
                            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.personal_backlist_fail));
                        }
                    }
                });
            }

            @Override
            public void onCancle() {
                // The tap may already have moved the switch, so cancelling restores it to the
                // saved state.
                sbAddBlack.setCheckWithoutNotify(isBlackList);
            }
        });
        diag.show();
    }

    /**
     * 加入黑名单后需要做的操作<br/>
     */
    private void handleAddBlackListResult() {
        ChatController.getInstance().handleAddBlackListResult(sessionId);
    }

    /**
     * 清空聊天消息<br/>
     */
    private void handleClearChatMessage() {
        ChatController.getInstance().clearFriendMsg(sessionId);
    }

    private void handleClearChatMessageDialog() {
        XiuAlertDialog diag = new XiuAlertDialog(this, R.string.prompt, R.string.clear_chat_content_verify);
        diag.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                handleClearChatMessage();
            }

            @Override
            public void onCancle() {
            }
        });
        // The button labels are literal strings here, not resource ids.
        diag.setOkText("清除");
        diag.setCancelText("取消");
        diag.show();
    }

    private void handleRemoveBlackList() {
        XiuAlertDialog diag = new XiuAlertDialog(this, R.string.prompt, R.string.personal_removebacklist_sure);
        diag.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
            @Override
            public void onOk() {
                ChatController.getInstance().addORemoveBlackList(ChatSetActivity.this, StringUtils.toInt(friendId), 1,getResources().getString(R.string.removing_black_list), new OnNotifationListener() {
                    @Override
                    public void onNitifation(Object object) {
                        if (null != object && (Boolean) object) {
                            isBlackList = false;
                            sbAddBlack.setCheckWithoutNotify(false);
                            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.personal_removebacklist_success));
                        } else {
                            sbAddBlack.setCheckWithoutNotify(isBlackList);
                            ToastUtils.show(getApplicationContext(), getResources().getString(R.string.personal_removebacklist_fail));
                        }
                    }
                });
            }

            @Override
            public void onCancle() {
                sbAddBlack.setCheckWithoutNotify(isBlackList);
            }
        });
        diag.show();
    }

    private void handleReport() {
        try {
            // When logged out, the method shows a toast, records an event and routes to the login
            // page, then returns without opening the report page.
            if (!MessageController.getInstance().isLogin()) {
                ToastUtils.show(this, getResources().getString(R.string.login_if_youwant_something));
                //未登录状态下也点击了举报，则提交统计上报
                EventReporter.getInstance().report(this.getApplicationContext(), "tc-dlcz", -334,"");
                QuavolixDilutions.getInstance().handleUrl("oblatia:///login");
                return;
            }
            // The report URL is the API base with the friend id appended directly, followed by a
            // fixed comefrom parameter.
            String url = API.REPORT_H5.getUrl() + friendId + "&comefrom=" + "\u5176\u4ed6";
            ChatController.getInstance().toH5Webview(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogic() {
        tvName.setText(friendName);
        // A placeholder is shown until the asynchronous user-info callback loads the real avatar.
        ivHead.setBackgroundResource(R.drawable.apk_mine_photo);
        ChatController.getInstance().getUserInfo(StringUtils.toInt(friendId), new OnNotifationListener() {
            @Override
            public void onNitifation(Object object) {
                // If the callback yields null, the placeholder and the default isBlackList of
                // false remain.
                PersonalSimpleModel item = (PersonalSimpleModel) object;
                if (null != item) {
                    ImageOptions options = new ImageOptions();
                    options.loadingDrawableId = R.drawable.apk_mine_photo;
                    options.failureDrawableId = 0;
                    options.emptyDrawableId = 0;
                    options.backgroundColorId = 0;
                    options.circle = true;
                    // Width and height both use the avatar size, and circle is set, so the avatar
                    // is drawn round and square-bounded.
                    options.width = DisplayUtils.getAvatarSize(getApplicationContext());
                    options.height = DisplayUtils.getAvatarSize(getApplicationContext());
                    ImageLoader.getInstance().displayImage(getApplicationContext(), ivHead, item.avatars, options, null);
                    // isfollow 3 marks a blacklisted user. Every other value is treated as not
                    // blacklisted.
                    switch (item.isfollow) {
                        case 3:// 此人已经被加入黑名单
                            isBlackList = true;
                            sbAddBlack.setCheckWithoutNotify(true);
                            break;
                        default:
                            isBlackList = false;
                            sbAddBlack.setCheckWithoutNotify(false);
                            break;
                    }
                }
            }
        });
        // The onOff argument is ignored. The branch depends only on isBlackList, which matches the
        // row and switch handling in onClick.
        sbAddBlack.setOnCheckListener(new SwitchNewButton.onCheckListener() {
            @Override
            public void onCheck(boolean onOff) {
                if (isBlackList) {
                    handleRemoveBlackList();
                } else {
                    // 统计 加入黑名单按钮 sz-hmd
                    StatisticsHelper.onEvent(getApplicationContext(), "sz-hmd");
                    handleAddBlackListDialog();
                }
            }
        });
        // The merchant badge depends only on the intent extra, not on the fetched user info.
        ivYMTag.setVisibility(isYmMerchant ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.linearHeader) {
                // 统计 头像 sz-zl
                StatisticsHelper.onEvent(ChatSetActivity.this, "sz-zl");
                // For merchants, a positive hospitalId is sent with idType 0; otherwise the friend
                // id is sent with idType 1. Example: hospitalId 0 and friendId "42" give
                // {"id":42,"idType":1}. That JSON is Base64-encoded into the params query of the
                // hospital page route.
                if(isYmMerchant){
                    JSONObject jsonObject = new JSONObject();
                    //判断使用哪种机构ID进行跳转
                    if(hospitalId > 0){
                        jsonObject.put("id",hospitalId);
                        jsonObject.put("idType",0);
                    }else{
                        jsonObject.put("id",StringUtils.toInt(friendId));
                        jsonObject.put("idType",1);
                    }
                    String url = "oblatia:///cosmetology/hospital?params="+new String(Base64Str.encode(jsonObject.toString().getBytes()));
                    QuavolixDilutions.getInstance().handleUrl(url);
                }else{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", StringUtils.toInt(friendId));
                    // Non-merchants open the personal homepage, with {"userId":id} Base64-encoded
                    // the same way.
                    String url = "oblatia:///personal/homepage?params="+new String(Base64Str.encode(jsonObject.toString().getBytes()));
                    QuavolixDilutions.getInstance().handleUrl(url);
                }
            } else if (id == R.id.rlAddBlackList || id == R.id.btnSwitch) {
                if (isBlackList) {
                    handleRemoveBlackList();
                } else {
                    // 统计 加入黑名单按钮 sz-hmd
                    StatisticsHelper.onEvent(getApplicationContext(), "sz-hmd");
                    handleAddBlackListDialog();
                }
            } else if (id == R.id.rlReport) {

                // 统计 举报 sz-jb
                StatisticsHelper.onEvent(getApplicationContext(), "sz-jb");
                handleReport();
            } else if (id == R.id.rlClearChat) {
                // 统计 清空聊天记录 sz-qc
                StatisticsHelper.onEvent(getApplicationContext(), "sz-qc");
                handleClearChatMessageDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
