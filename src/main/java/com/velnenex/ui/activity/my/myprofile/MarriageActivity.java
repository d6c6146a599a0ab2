/*
 * Screen for choosing married or unmarried status, with a check mark on the value passed in the
 * "isMerried" extra. Callers either start it with doIntent or build the Intent with getIntent, and
 * both store the callback in a static field that every instance shares, so the most recent
 * caller's listener is used. onCreate reads the extra, binds the views, sets the check marks and
 * then attaches the listeners; the listeners are attached after the views are bound. When the user
 * presses back, the current isMarried value goes to the stored listener before the activity
 * finishes.
 */
package com.velnenex.ui.activity.my.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.skin.OnNotifationListener;
import com.velnenex.account.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

public class MarriageActivity extends MenstrualBaseActivity {
    /**
     * Static, so it outlives any one activity; it is overwritten on each doIntent or getIntent
     * call and stays null if the activity is started another way.
     */
    private static OnNotifationListener listener;
    boolean isMarried;

    /**
     * 婚姻状况选择
     *
     * @param isMerried 是否已婚
     */
    public static void doIntent(Context context, boolean isMerried, OnNotifationListener onNotifationListener) {
        listener = onNotifationListener;
        Intent intent = new Intent();
        intent.setClass(context, MarriageActivity.class);
        intent.putExtra("isMerried", isMerried);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This static overload takes three arguments; getIntentData calls the no-argument
     * Activity.getIntent() to read the launch extras.
     */
    public static Intent getIntent(Context context, boolean isMerried, OnNotifationListener onNotifationListener) {
        listener = onNotifationListener;
        Intent intent = new Intent();
        intent.setClass(context, MarriageActivity.class);
        intent.putExtra("isMerried", isMerried);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void getIntentData() {
        // A missing extra reads as false, so the unmarried row starts checked.
        isMarried = getIntent().getBooleanExtra("isMerried", false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_marriage_select;
    }
    private RelativeLayout unmarriedLayout;
    private RelativeLayout marriedLayout;
    private TextView unmarriedTitle;
    private TextView marriedTitle;
    private ImageView unmarriedCheck;
    private ImageView marriedCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        intUI();
        intLogic();
        setLisener();

    }

    /**
     * 初始化逻辑
     */
    final void intLogic() {
        // Exactly one check mark is visible; for example, isMarried true hides the unmarried check
        // and shows the married one.
        if (isMarried) {//已婚
            unmarriedCheck.setVisibility(View.GONE);
            marriedCheck.setVisibility(View.VISIBLE);
        } else {
            unmarriedCheck.setVisibility(View.VISIBLE);
            marriedCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ui
     */
    private void intUI() {
        titleBarCommon.setTitle("婚姻状况");
        unmarriedLayout = (RelativeLayout) findViewById(R.id.ll_Unmarried);
        marriedLayout = (RelativeLayout) findViewById(R.id.ll_Married);
        unmarriedTitle = (TextView) findViewById(R.id.tvUnmarriedTitle);
        marriedTitle = (TextView) findViewById(R.id.tvMarriedTitle);
        unmarriedCheck = (ImageView) findViewById(R.id.ivUnmarriedCheck);
        marriedCheck = (ImageView) findViewById(R.id.ivMarriedCheck);
    }


    @Override
    public void onBackPressed() {
        if (listener != null) {
            // Reports whatever isMarried holds at this moment; this is the launch value unless
            // something has changed it since.
            listener.onNitifation(isMarried);
        }
        finish();
    }

    private void setLisener() {
        // Both row listeners and the title-bar back listener receive this activity as their
        // reference.
        unmarriedLayout.setOnClickListener(new MarriageNoListener(this));//选择未婚
        marriedLayout.setOnClickListener(new MarriageYesListener(this));//选择已婚
        titleBarCommon.setLeftButtonListener(new MarriageBackListener(this));//返回事件
    }

}
