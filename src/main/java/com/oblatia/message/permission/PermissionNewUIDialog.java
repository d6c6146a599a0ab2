/*
 * Shows a notification-permission prompt in one of two layout styles that share one content view,
 * switching which container is visible. setShowType stores the style and immediately fills the
 * body. It reads the current identify model through ProtocolInterpreter, so pregnancy mode gets
 * its own title and content, plus a picture in the image style. Either go button opens the system
 * notification settings and reports event 2 through GaHelper.permissionDk, while show reports
 * event 1. Every click, including both close icons, ends by dismissing the dialog.
 */
package com.oblatia.message.permission;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.base.BaseDialog;
import com.oblatia.message.R;
import com.oblatia.message.summer.CalendarRouterMainMsg;
import com.oblatia.message.util.GaHelper;
import com.oblatia.notifications_permission.NotificationPermissionHelper;

public class PermissionNewUIDialog extends BaseDialog implements View.OnClickListener {
    private RelativeLayout rl_style_1,rl_style_2;
    private ImageView iv_image;
    private TextView tv_title1,tv_title2,tv_content1,tv_content2;
    private int style_2;//1表示带图片的样式，其它值表示另一种样式

    private static final String TITLE = "打开推送通知";// 标题
    private static final String CONTENT = "第一时间获取产检提醒\n关注孕期健康";// 内容
    private static final int PREGNANCY_BABY = 1;// 怀孕模式

    public PermissionNewUIDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setWindowAnimations(com.oblatia.framework.ui.R.style.alertDialogWindowAnimation); // 添加动画
        // The alpha byte of 0x00ff00 is zero, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initBodyView() {
        // Fetched each time the body is built, so a mode change between calls is picked up on the
        // next setShowType.
        int identifyModel=ProtocolInterpreter.getDefault().create(CalendarRouterMainMsg.class).getIdentifyModelValue();
        // Style 1 shows the image container and hides the other; any other value, for example 0 or
        // 2, does the reverse.
        if(style_2==1){
            rl_style_1.setVisibility(View.VISIBLE);
            rl_style_2.setVisibility(View.GONE);
            // Outside pregnancy mode, the texts and image stay as the layout defines them.
            if( identifyModel==PREGNANCY_BABY) {
                tv_title1.setText(TITLE);
                tv_content1.setText(CONTENT);
                iv_image.setImageResource(R.drawable.oblatia_popup_authority_per_img);
            }
        }else{
            rl_style_1.setVisibility(View.GONE);
            rl_style_2.setVisibility(View.VISIBLE);
            if( identifyModel==PREGNANCY_BABY) {
                tv_title2.setText(TITLE);
                tv_content2.setText(CONTENT);
            }
        }
    }

    private void initView() {
        setContentView(R.layout.layout_permission_new_dialog);
        rl_style_1 = (RelativeLayout) findViewById(R.id.rl_style_1);
        rl_style_2 = (RelativeLayout) findViewById(R.id.rl_style_2);
        iv_image =(ImageView) findViewById(R.id.iv_image);
        tv_title1= (TextView) findViewById(R.id.tv_title1);
        tv_content1= (TextView) findViewById(R.id.tv_content1);
        tv_title2= (TextView) findViewById(R.id.tv_title2);
        tv_content2= (TextView) findViewById(R.id.tv_content2);
        // Each style has its own close and go buttons, and all four use this dialog as their
        // listener, so onClick must recognise both go ids.
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_close2).setOnClickListener(this);
        findViewById(R.id.permission_go_btn).setOnClickListener(this);
        findViewById(R.id.permission_go_btn2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.permission_go_btn||i == R.id.permission_go_btn2) {
            NotificationPermissionHelper.openNotificationSetting(getContext(), getContext().getString(R.string.app_name));
            GaHelper.getInstance().permissionDk("2");
        }
        // Reached on every click, so the close icons only dismiss.
        dismiss();
    }

    public void setShowType(int showType) {
        this.style_2 = showType;
        initBodyView();
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
        GaHelper.getInstance().permissionDk("1");
    }
}
