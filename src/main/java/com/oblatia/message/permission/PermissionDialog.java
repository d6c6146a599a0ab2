/*
 * Builds a notification-permission prompt whose body is either one text message or up to three
 * image-and-text rows, chosen by a show type. The constructors set up the window and inflate the
 * fixed frame with its close and go buttons. The body is filled in only when setShowType is
 * called, so callers set setWeatherNotify first and call setShowType before show. A go click opens
 * the system notification settings through NotificationPermissionHelper, reports an analytics
 * event, forwards the click to the optional listener and dismisses. Any other click just
 * dismisses. isNew selects which GaHelper call reports show and go events.
 */
package com.oblatia.message.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.message.R;
import com.oblatia.message.util.GaHelper;
import com.oblatia.notifications_permission.NotificationPermissionHelper;

public class PermissionDialog extends BaseDialog implements View.OnClickListener{

    private static final String TX_S = "打开消息通知权限才能收到\n提醒哦~";
    private static final String ZT_S = "打开消息通知权限\n第一时间收到楼主更新通知~";
    private static final String GB_S = "打开消息通知权限\n圈广播更新不错过~";


    /**
     * Drawable sets for the image-and-text body, each paired index by index with the string table
     * of the same prefix (JQ_D[i] goes with JQ_S[i]). None may hold more entries than the three
     * rows in bodyImageTextId.
     */
    private static final int[] JQ_D = new int[] { R.drawable.remind_icon_mc,R.drawable.remind_icon_msn,R.drawable.remind_icon_buy};
    private static final int[] BY_D = new int[] { R.drawable.remind_icon_ovulate,R.drawable.remind_icon_folate,R.drawable.remind_icon_buy};
    private static final int[] HY_D = new int[] { R.drawable.remind_icon_check,R.drawable.home_pop_yunqizhishi,R.drawable.remind_icon_tata};
    private static final int[] LM_D = new int[] { R.drawable.remind_icon_vaccine,R.drawable.remind_icon_tata,R.drawable.remind_icon_buy};
    private static final int[] ZX_D = new int[] { R.drawable.remind_icon_welfare};


    private static final String WEATHER_STRING = "打开通知权限才能收到天气\n提醒哦~";
    /**
     * Each inner pair is a title then a content line, read as ss[position][0] and ss[position][1]
     * in initImageBodyView.
     */
    private static final String[][] JQ_S = new String[][] {{"经期提醒","提前准备，避免尴尬~"},{"回复私信提醒","第一时间回应她~"},{"柚子街优惠提醒","快速抢到心仪好货~"}};
    private static final String[][] BY_S = new String[][] {{"排卵日提醒","把握最佳同房时间~"},{"服用叶酸提醒","不要忘记补充营养哦~"},{"柚子街优惠提醒","快速抢到心仪好货~"}};
    private static final String[][] HY_S = new String[][] {{"产检提醒","关注孕期健康~"},{"孕期知识","每日学习孕期知识~"},{"圈子精彩内容","学习经验，交流妙招~"}};
    private static final String[][] LM_S = new String[][] {{"宝宝疫苗提醒","关注宝贝健康~"},{"圈子精彩内容","学习辣妈带娃经验~"},{"柚子街优惠提醒","快速抢到心仪好货~"}};
    private static final String[][] ZX_S = new String[][] {{"申请结果早知道","福利上新不错过~"}};
    private int showType = 0;//0：经期；1：备孕；2：怀孕；3：育儿；4~6：纯文字；7：福利
    private int notice_id = 0;
    /**
     * One row per body slot, each holding the container, image, title and content view ids in that
     * order. initImageBodyView reads columns 0 to 3 of the row at the same position.
     */
    private static final int[][] bodyImageTextId = {{R.id.permission_body_1_rl,R.id.permission_body_image_1_iv,R.id.permission_body_title_1_tv,R.id.permission_body_content_1_tv},
                                                    {R.id.permission_body_2_rl,R.id.permission_body_image_2_iv,R.id.permission_body_title_2_tv,R.id.permission_body_content_2_tv},
                                                    {R.id.permission_body_3_rl,R.id.permission_body_image_3_iv,R.id.permission_body_title_3_tv,R.id.permission_body_content_3_tv}};

    private View.OnClickListener listener;

    /**
     * Read only while the text body is being built, so it must be set before setShowType. When
     * true, it replaces the text for show types 4 to 6.
     */
    private boolean isWeatherNotify= false;
    /**
     * When true, show and go events go to the string-only GaHelper overload; otherwise they are
     * reported with notice_id.
     */
    private boolean isNew = false;

    protected PermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public PermissionDialog(Context context, int defStyleRes) {
        super(context, defStyleRes);
        init();
    }

    public PermissionDialog(Context context) {
        super(context);
        init();
    }

    public PermissionDialog(Context context,boolean isNew) {
        super(context);
        this.isNew = isNew;
        init();
    }
    private void init(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        window.setWindowAnimations(com.oblatia.framework.ui.R.style.alertDialogWindowAnimation); // 添加动画
        // ColorDrawable takes an ARGB value, and 0x00ff00 has a zero alpha byte, so the window
        // background is fully transparent and only the layout draws.
        window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        setCanceledOnTouchOutside(false);

        initView();
    }
    private void initBodyView(){
        // Types 4, 5 and 6 take the text layout; 0 to 3 and 7 take the image-and-text layout.
        // setShowType clamps to 0..7, so no other value reaches here.
        if(showType > 3 && showType != 7) {
            LayoutInflater inflater = ViewFactory.from(getContext()).getLayoutInflater();
            TextView bodyView = (TextView) inflater.inflate(R.layout.layout_permission_dialog_text, null);
            body_fl.setGravity(Gravity.CENTER_HORIZONTAL);
            body_fl.addView(bodyView);
            TextView tv = (TextView)bodyView.findViewById(R.id.permission_body_tv);
            // The weather text wins over the show type. For example, type 5 with isWeatherNotify
            // true shows WEATHER_STRING and skips the centering done in case 5.
            if(isWeatherNotify)
                tv.setText(WEATHER_STRING);
            else{
                switch (showType){
                    case 4:
                        tv.setText(GB_S);
                        break;
                    case 5:
                        bodyView.setGravity(Gravity.CENTER_HORIZONTAL);
                        tv.setText(ZT_S);
                        break;
                    case 6:
                        tv.setText(TX_S);
                        break;
                }
            }
        }else {
            LayoutInflater inflater = ViewFactory.from(getContext()).getLayoutInflater();
            View bodyView = inflater.inflate(R.layout.layout_permission_dialog_image_text, null);
            body_fl.addView(bodyView);
            switch (showType) {
                case 0:
                    initImageBodyView(bodyView,JQ_D,JQ_S);
                    break;
                case 1:
                    initImageBodyView(bodyView,BY_D,BY_S);
                    break;
                case 2:
                    initImageBodyView(bodyView,HY_D,HY_S);
                    break;
                case 3:
                    initImageBodyView(bodyView,LM_D,LM_S);
                    break;
                case 7:
                    initImageBodyView(bodyView,ZX_D,ZX_S);
                    break;
            }
        }
    }

    /**
     * Fills one body row per entry in ds: the row's container is made visible, its image comes
     * from ds and its title and content come from ss. The loop length comes from ds, so ss needs
     * at least as many pairs. For ZX_D only the first row is touched, and rows 2 and 3 keep
     * whatever visibility the layout gives them.
     */
    private void initImageBodyView(View bodyView,int[] ds,String[][] ss){
        int length = ds.length;
        for (int position = 0; position < length; position++) {
            RelativeLayout rl = (RelativeLayout) bodyView.findViewById(bodyImageTextId[position][0]);
            ImageView image = (ImageView) bodyView.findViewById(bodyImageTextId[position][1]);
            TextView title = (TextView) bodyView.findViewById(bodyImageTextId[position][2]);
            TextView content = (TextView) bodyView.findViewById(bodyImageTextId[position][3]);
            rl.setVisibility(View.VISIBLE);
            image.setImageResource(ds[position]);
            title.setText(ss[position][0]);
            content.setText(ss[position][1]);
        }
    }

    private RelativeLayout body_fl;
    private void initView() {
        setContentView(R.layout.layout_permission_dialog);

        body_fl = (RelativeLayout) findViewById(R.id.permission_body_fl);
        findViewById(R.id.permission_close_btn).setOnClickListener(this);
        findViewById(R.id.permission_go_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the go button opens settings and reports. The close button falls through to
        // dismiss.
        if (i == R.id.permission_go_btn) {
            NotificationPermissionHelper.openNotificationSetting(getContext(),getContext().getString(R.string.app_name));
            // Analytics code 2 marks a go click, matching the code 1 sent from show.
            if(isNew)
                GaHelper.getInstance().permissionDialog("2");
            else
                GaHelper.getInstance().permissionDialog(notice_id,2);
            if (listener != null) {
                listener.onClick(v);
            }

        }
        // Runs after the listener has been called, so the caller's listener sees the dialog still
        // showing.
        dismiss();
    }

    public void setOnGoClickListener(View.OnClickListener listener){
        this.listener = listener;
    }
    /**
     *
     * @param showType 0：经期；1：备孕；2：怀孕；3：育儿；4~6：纯文字；7：福利
     */
    public void setShowType(int showType,int notice_id) {
        // notice_id is stored before the body is built, so later show and go events carry it.
        // Out-of-range types are clamped: 9 becomes 7 and -2 becomes 0.
        this.notice_id = notice_id;
        if(showType > 7)
            this.showType = 7;
        else if(showType < 0)
            this.showType = 0;
        else
            this.showType = showType;
        // Builds the body now, so isWeatherNotify must already be set. Each call inflates another
        // body view and adds it to body_fl.
        initBodyView();
    }

    public void setWeatherNotify(boolean weatherNotify) {
        isWeatherNotify = weatherNotify;
    }

    /**
     * 显示对话框
     *
     */
    @Override
    public void show() {
        // Reports the display with code 1 after the dialog is shown. It uses the notice_id from
        // the last setShowType call, or 0 if setShowType was never called.
        super.show();
        if(isNew)
            GaHelper.getInstance().permissionDialog("1");
        else
            GaHelper.getInstance().permissionDialog(notice_id,1);
    }
}
