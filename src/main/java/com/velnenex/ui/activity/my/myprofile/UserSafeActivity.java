/*
 * Shows the account-and-security screen, where the user binds, unbinds or re-authorizes QQ,
 * WeChat, Weibo and a phone number. onCreate reads the expiry extra, looks up views, draws status
 * from AccountConfig and AccountDataSaver, may show the Weibo-expired dialog, and then creates the
 * ThirdAuthController that authorize uses. A row tap reaches a bind method, which starts
 * authorization when no token is stored or opens a menu whose listeners call back into
 * confirmUnbind, unbindAccount or authorize. The status text is redrawn when AccountChangedEvent
 * or AccountEvent arrives.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.share.ShareManager;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.R;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.my.binding.BindPhoneActivity;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.auth.ThirdAuthController;
import com.velnenex.ui.activity.user.login.model.Token;
import com.velnenex.ui.event.AccountChangedEvent;
import com.velnenex.ui.event.AccountEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帐号与安全
 */
public class UserSafeActivity extends MenstrualBaseActivity implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Set to this in onCreate, like mActivity; it is package-visible so the listener classes can
     * pass it to statistics calls and dialogs.
     */
    Activity hostActivity;
    /**
     * Set once in onCreate from the isExpire extra, which defaults to false. It controls the
     * Weibo-expired dialog, the extra re-authorize menu item and the position mapping in
     * WeiboUnbindMenuListener.
     */
    @Deprecated
    boolean expired;
    /**
     * Positions in tagViews and nameViews. initTagViews and initNameViews must add their views in
     * QQ, WeChat, Sina, phone order so that highlightBindItem picks the intended row.
     */
    private static final int QQ_INDEX = 0;
    private static final int WECHAT_INDEX = 1;
    private static final int SINA_INDEX = 2;
    private static final int PHONE_INDEX = 3;

    /**
     * 账号于用户的绑定信息
     */
    AccountDataSaver accountManager;
    /**
     * Holds the stored tokens, the phone binding and the main account. It is assigned in onCreate
     * before initLogic, which reads it.
     */
    AccountConfig bindManager;

    private View profileLoginLayout;

    /**
     * 编辑UI
     */
    private RelativeLayout qqLayout;
    private RelativeLayout wechatLayout;
    private RelativeLayout sinaLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout logOffLayout;

    private TextView phoneText;
    /**
     * Parallel lists of four views each, indexed by the *_INDEX constants.
     */
    private List<TextView> tagViews;
    private List<TextView> nameViews;

    TextView qqText;
    TextView sinaText;
    TextView wechatText;

    /**
     * Created at the end of onCreate and used afterwards by authorize, onResume and onDestroy.
     */
    private ThirdAuthController shareController;

    /**
     * Starts the screen with the expiry flag in the isExpire extra; FLAG_ACTIVITY_NEW_TASK allows
     * a context that is not an Activity to start it.
     */
    public static void enterActivity(Context context, boolean isExpire, Class<UserSafeActivity> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isExpire", isExpire);
        context.startActivity(intent);
    }

    /**
     * Builds the same intent as enterActivity but does not start it.
     */
    public static Intent enterIntent(Context context, boolean isExpire, Class<UserSafeActivity> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isExpire", isExpire);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        hostActivity = this;
        accountManager = AccountDataSaver.getInstance(hostActivity);

        // Must be set before showExpiredDialog runs, because that method checks it.
        expired = getIntent().getBooleanExtra("isExpire", false);

        bindManager = AccountConfig.getInstance(this);
        // initUI has to come first, because initLogic and showExpiredDialog write into the views
        // it looks up.
        initUI();
        initLogic();
        showExpiredDialog();

        shareController = new ThirdAuthController(this);
        shareController.init(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareController.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to ShareManager.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareController.onResume();
    }

    /**
     * Offers a single change-phone item for a number that is already bound;
     * ChangePhoneMenuListener handles the choice.
     */
    private void showChangePhoneMenu(final String phone) {
        List<BottomMenuModel> menus = new ArrayList<>();
        BottomMenuModel item1 = new BottomMenuModel();
        item1.title = getString(R.string.txt_change_phone);
        menus.add(item1);

        BottomMenuDialog dialog = new BottomMenuDialog(this, menus);
        dialog.setOnMenuSelectListener(new ChangePhoneMenuListener(this));
        dialog.show();
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        StatisticsHelper.onEvent(hostActivity, "zhbd-sjh");
        String phone = bindManager.getPhoneBinding();
        // With no stored phone, opens BindPhoneActivity with from = 0; an existing binding shows
        // the change menu instead.
        if (StringUtils.isNull(phone)) {
            BindUiConfig uiConfig = new BindUiConfig();
            uiConfig.from = 0;
            BindPhoneActivity.enterActivity(this, uiConfig);
        } else {
            showChangePhoneMenu(phone);
        }
    }

    /**
     * Binding rows are highlighted only for a logged-in user; fillBindUi hides the login section
     * otherwise.
     */
    private boolean isBindEnabled() {
        return UserController.getInstance().isLoggedIn(getApplicationContext());
    }

    /**
     * Initialises ShareManager, highlights the login type, draws the stored binding status and
     * then asks BindPhoneManager to refresh the phone info. Its callback posts
     * AccountChangedEvent, which redraws the screen through onPhoneBindEvent. If any step throws,
     * the exception is printed and the later steps are skipped.
     */
    private void initLogic() {
        try {
            ShareManager.getInstance().init(this);
            fillBindUi();
            refreshBindStatus();

            BindPhoneManager.getInstance(mActivity.getApplicationContext())
                    .refreshBindInfo(mActivity.getApplicationContext(), new PhoneBindCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        titleBarCommon.setTitle("帐号与安全");
        profileLoginLayout = findViewById(R.id.ll_profile_login);

        qqLayout = (RelativeLayout) findViewById(R.id.edit_rl_qq);
        wechatLayout = (RelativeLayout) findViewById(R.id.edit_rl_wechat);
        sinaLayout = (RelativeLayout) findViewById(R.id.edit_rl_sina);
        phoneLayout = (RelativeLayout) findViewById(R.id.edit_rl_phone);
        logOffLayout = (RelativeLayout) findViewById(R.id.log_off_rl);

        phoneText = (TextView) findViewById(R.id.edit_et_phone);
        sinaText = (TextView) findViewById(R.id.edit_et_sina);
        qqText = (TextView) findViewById(R.id.edit_et_qq);
        wechatText = (TextView) findViewById(R.id.edit_et_wechat);

        // Both lists are built from the fields looked up just above, so they must come after those
        // lookups; setListener runs last.
        initTagViews();
        initNameViews();
        setListener();
    }

    /**
     * Clears the list rather than allocating a new one when called again, so it holds four views
     * in *_INDEX order.
     */
    private void initNameViews() {
        if (nameViews == null) {
            nameViews = new ArrayList<>();
        } else {
            nameViews.clear();
        }
        nameViews.add(qqText);
        nameViews.add(wechatText);
        nameViews.add(sinaText);
        nameViews.add(phoneText);
    }

    private void initTagViews() {
        if (tagViews == null) {
            tagViews = new ArrayList<>();
        } else {
            tagViews.clear();
        }
        // The order of these ids matches QQ_INDEX, WECHAT_INDEX, SINA_INDEX and PHONE_INDEX.
        int[] ids = {R.id.tv_qqlogin_tag, R.id.tv_wechatlogin_tag, R.id.tv_wecibo_tag, R.id.tv_phone_tag};
        for (int i = 0; i < ids.length; i++) {
            TextView v = (TextView) findViewById(ids[i]);
            tagViews.add(v);
        }
    }

    /**
     * Acts only when a Sina token string is stored and the screen was opened with isExpire set to
     * true. Because it runs after initLogic, the expiry note is appended to the name that
     * refreshBindStatus already wrote, and the text is recoloured. It then offers re-authorization
     * through WeiboAuthDialogListener.
     */
    private void showExpiredDialog() {
        if (bindManager.getToken(Token.TYPE_SINA).token != null && expired) {
            sinaText.setText((sinaText.getText().toString() + "(授权过期)"));
            sinaText.setTextColor(getResources().getColor(R.color.black_b));

            DymAlertDialog expiredDialog = new DymAlertDialog(hostActivity, "提示", "微博帐号授权过期，需要重新授权才能分享");
            expiredDialog.setButtonOkText("重新授权");
            expiredDialog.setButtonCancelText("知道了");
            expiredDialog.setOnClickListener(new WeiboAuthDialogListener(this, expiredDialog));
            expiredDialog.show();
        }
    }

    private void setListener() {
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        logOffLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no network, every row tap, including log-off, stops here with a toast before the
        // view id is checked.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.show(context, "咦？网络不见了，请检查网络连接");
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_rl_wechat) {
            bindWechat();
        } else if (id == R.id.edit_rl_qq) {
            bindQq();
        } else if (id == R.id.edit_rl_sina) {
            bindWeibo();
        } else if (id == R.id.edit_rl_phone) {
            bindPhone();
        } else if (id == R.id.log_off_rl) {
            LogOffActivity.start(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_safe;
    }

    private void showBindPhoneDialog() {
        DymAlertDialog dialog = new DymAlertDialog(this, "提示", "请先绑定手机号码哟~");
        dialog.setButtonOkText("好的");
        dialog.setOnClickListener(new UserSafeEmptyDialogListener(this));
        dialog.setOneButton();
    }

    /**
     * One-button notice that the bind methods use to explain why an account cannot be unbound.
     */
    public void showDialog(String content) {
        DymAlertDialog dialog = new DymAlertDialog(hostActivity, "提示", content);
        dialog.setButtonOkText("知道了");
        dialog.setOneButton();
        dialog.setOnClickListener(new TipDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Chooses the question from type: 1 gives the Weibo text, the QQ_ZONE share type gives the QQ
     * text, and any other value gives the WeChat text. UnbindConfirmListener receives the type and
     * the dialog so it can act on the answer.
     */
    final void confirmUnbind(int type) {
        String content;
        if (type == 1) {
            content = "你确定要解除微博帐号绑定吗？";
        } else if (type == ShareType.QQ_ZONE.getShareType()) {
            content = "你确定要解除QQ帐号绑定吗？";
        } else {
            content = "你确定要解除微信帐号绑定吗？";
        }
        DymAlertDialog dialog = new DymAlertDialog(hostActivity, "提示", content);
        dialog.setOnClickListener(new UnbindConfirmListener(this, type, dialog));
        dialog.show();
    }

    /**
     * Delivered on the main thread, so refreshBindStatus can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBindEvent(AccountChangedEvent event) {
        refreshBindStatus();
    }

    /**
     * For WeChat, QQ and Sina in turn, shows the token's name if there is one, 已绑定 when the token
     * has data but no name, and empty text when nothing is bound. The phone row shows the stored
     * number or nothing.
     */
    private void refreshBindStatus() {
        AccountConfig.getInstance(hostActivity);
        Token token = bindManager.getToken(Token.TYPE_WECHAT);
        if (token.hasData()) {
            String name = token.name;
            if (!StringUtils.isNull(name)) {
                wechatText.setText(name);
            } else {
                wechatText.setText("已绑定");
            }
        } else {
            wechatText.setText("");
        }

        token = bindManager.getToken(Token.TYPE_QQ);
        if (token.hasData()) {
            String name = token.name;
            if (!StringUtils.isNull(name)) {
                qqText.setText(name);
            } else {
                qqText.setText("已绑定");
            }
        } else {
            qqText.setText("");
        }

        token = bindManager.getToken(Token.TYPE_SINA);
        if (token.hasData()) {
            String name = token.name;
            if (!StringUtils.isNull(name)) {
                sinaText.setText(name);
            } else {
                sinaText.setText("已绑定");
            }
        } else {
            sinaText.setText("");
        }

        String phone = bindManager.getPhoneBinding();
        if (!StringUtils.isNull(phone)) {
            phoneText.setText(phone);
        } else {
            phoneText.setText("");
        }
    }

    /**
     * Runs UnbindAccountTask through ThreadUtil.runWithLoading, with the message 正在解除绑定.
     */
    final void unbindAccount(final int type, final Token token) {
        ThreadUtil.runWithLoading(this, false, "正在解除绑定", new UnbindAccountTask(this, type, token));
    }

    /**
     * Only event code 9 is handled, and its data must be a Token, whose type and name go to
     * fillTvName; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        switch (event.what) {
            case 9:
                Token token = (Token) event.data;
                fillTvName(token.type, token.name);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the stored login-type string to a row index, and any unrecognised value falls back to
     * the phone row. A null type throws NullPointerException, which the catch in fillBindUi
     * absorbs.
     */
    private void fillBindType(String type) {
        if (type.equals("sina")) {
            highlightBindItem(SINA_INDEX);
        } else if (type.equals("qq")) {
            highlightBindItem(QQ_INDEX);
        } else if (type.equals("phone")) {
            highlightBindItem(PHONE_INDEX);
        } else if (type.equals("wechat")) {
            highlightBindItem(WECHAT_INDEX);
        } else {
            highlightBindItem(PHONE_INDEX);
        }
    }

    public void fillBindUi() {
        try {
            if (isBindEnabled()) {
                fillBindType(accountManager.getLoginType());
            } else {
                profileLoginLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A blank name is shown as 已绑定. Type 4 writes the QQ row, 1 the Sina row and 2 the WeChat row;
     * any other type, the phone row included, changes nothing.
     */
    public void fillTvName(int type, String name) {
        if (StringUtils.isNull(name)) {
            name = "已绑定";
        }
        if (type == 4) {
            qqText.setText(name);
        } else if (type == 1) {
            sinaText.setText(name);
        } else if (type == 2) {
            wechatText.setText(name);
        }
    }

    void authorize(ShareType type) {
        shareController.authorize(type, false);
    }

    /**
     * Shows only the tag at index and hides the rest. For example, index 2 (SINA_INDEX) keeps
     * tv_wecibo_tag visible and hides the other three. Every name text is recoloured to black_c
     * whatever the index.
     */
    private void highlightBindItem(int index) {
        for (int i = 0; i < tagViews.size(); i++) {
            TextView view = tagViews.get(i);
            if (i == index) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < nameViews.size(); i++) {
            TextView view = nameViews.get(i);
            view.setTextColor(ContextCompat.getColor(hostActivity, R.color.black_c));
        }
    }

    /**
     * With no token, starts WeChat authorization. With a token, unbinding is refused with a notice
     * when WeChat is the login type and no phone is bound; the wording depends on whether WeChat
     * is also the main account. Otherwise a one-item unbind menu opens.
     */
    private void bindWechat() {
        Token token = bindManager.getToken(Token.TYPE_WECHAT);
        if (!token.hasData()) {
            StatisticsHelper.onEvent(hostActivity, "zhbd-wxzh");
            authorize(ShareType.WX_FRIENDS);
        } else {
            if (accountManager.getLoginType().equals("wechat") && TextUtils.isEmpty(bindManager.getPhoneBinding())) {
                String message;
                if (bindManager.getMainAccount().equals("wechat")) {
                    message = "该微信帐号为大姨妈的登陆帐号，无法进行解绑哦！";
                } else {
                    message = "该微信帐号正在使用中，无法进行解绑哦！";
                }
                showDialog(message);
            } else {
                List<BottomMenuModel> menus = new ArrayList<>();

                BottomMenuModel menu1 = new BottomMenuModel();
                menu1.title = "解除微信帐号绑定";
                menus.add(menu1);

                BottomMenuDialog dialog = new BottomMenuDialog(this, menus);
                dialog.setOnMenuSelectListener(new WechatUnbindMenuListener(this));
                dialog.show();
            }
        }
    }

    /**
     * Follows the same decisions as bindWechat, but checks the QQ token, login type and main
     * account.
     */
    private void bindQq() {
        Token token = bindManager.getToken(Token.TYPE_QQ);

        if (!token.hasData()) {
            StatisticsHelper.onEvent(hostActivity, "zhbd-qqzh");
            authorize(ShareType.QQ_ZONE);
        } else {

            if (accountManager.getLoginType().equals("qq") && TextUtils.isEmpty(bindManager.getPhoneBinding())) {
                String message;
                if (bindManager.getMainAccount().equals("qq")) {
                    message = "该QQ帐号为大姨妈的注册帐号，无法进行解绑哦！";
                } else {
                    message = "该QQ帐号正在使用中，无法进行解绑哦！";
                }
                showDialog(message);
            } else {
                List<BottomMenuModel> menus = new ArrayList<>();

                BottomMenuModel menu1 = new BottomMenuModel();
                menu1.title = "解除QQ帐号绑定";
                menus.add(menu1);

                BottomMenuDialog dialog = new BottomMenuDialog(this, menus);
                dialog.setOnMenuSelectListener(new QqUnbindMenuListener(this));
                dialog.show();
            }
        }
    }

    /**
     * Follows bindQq's decisions for Sina, with two changes when expired is true. A blocked login
     * account re-authorizes instead of showing the refusal. The menu also gets a leading 重新授权
     * item, which moves unbind to position 1.
     */
    private void bindWeibo() {
        Token token = bindManager.getToken(Token.TYPE_SINA);

        if (!token.hasData()) {
            StatisticsHelper.onEvent(hostActivity, "zhbd-wbzh");
            authorize(ShareType.SINA);
        } else {

            boolean isLoginAccount = accountManager.getLoginType().equals("sina");
            if (isLoginAccount && TextUtils.isEmpty(bindManager.getPhoneBinding())) {
                if (expired) {
                    authorize(ShareType.SINA);
                } else {
                    String message;
                    if (bindManager.getMainAccount().equals("sina")) {
                        message = "该帐号为大姨妈的注册帐号，无法进行解绑哦！";
                    } else {
                        message = "该新浪帐号正在使用中，无法进行解绑哦！";
                    }
                    showDialog(message);
                }
            } else {
                List<BottomMenuModel> menus = new ArrayList<>();

                if (expired) {
                    BottomMenuModel menu0 = new BottomMenuModel();
                    menu0.title = "重新授权";
                    menus.add(menu0);
                }

                BottomMenuModel menu1 = new BottomMenuModel();
                menu1.title = "解除微博帐号绑定";
                menus.add(menu1);

                BottomMenuDialog dialog = new BottomMenuDialog(this, menus);
                // The current token is handed over so that the expired path in the listener can
                // unbind directly.
                dialog.setOnMenuSelectListener(new WeiboUnbindMenuListener(this, token));
                dialog.show();
            }
        }
    }
}
