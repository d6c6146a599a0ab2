/*
 * Shows a prompt offering to log in with an account found in another app of the same family, or
 * with the last account used. The constructor builds the views and fills them from the
 * TravelerInfo right away. A button click first dismisses the dialog and then goes to the
 * registered onDialogClickListener; a cancel, such as back, goes to LoginDialogCancelListener.
 * Errors while showing, dismissing or filling views are printed and not thrown.
 */
package com.velnenex.framework.biz.ui.traveler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.account.R;

public class LoginDialog extends Dialog implements View.OnClickListener{
	protected Context context;
	protected View rootView;
	protected Button okButton;
	protected Button cancelButton;
	protected onDialogClickListener dialogClickListener;
	protected TextView titleView;
	protected TextView contentView;
	protected LinearLayout topLayout;
	private LoaderImageView avatarView;
	private TravelerInfo info;
	private TextView accountView;
	
	/**
	 * Returns this so the call can be chained; with no listener set, a click only dismisses the
	 * dialog.
	 */
	public LoginDialog setDialogClickListener(onDialogClickListener dialogClickListener) {
		this.dialogClickListener = dialogClickListener;
		return this;
	}

	public interface onDialogClickListener {
		void onOk();

		void onCancle();
	}

	public LoginDialog(Context context,TravelerInfo info) {
		super(context);
		// Makes the dialog window not focusable, so it does not take key input focus from the
		// window beneath it.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		this.context = context;
		this.info = info;
		// initViews runs inside the constructor, so info is assigned first because populateViews
		// reads it.
		initViews();
	}

	protected void initViews() {
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_login_dialog);
		rootView = findViewById(R.id.rootView);
		// The colour has zero alpha, so the root view, and the window below, get a fully
		// transparent background.
		rootView.setBackgroundDrawable(new ColorDrawable(0x0000ff00));
		topLayout = (LinearLayout) findViewById(R.id.dialog_top);
		titleView = (TextView) findViewById(R.id.tvTitle);
		contentView = (TextView) findViewById(R.id.tvContent);
		okButton = (Button) findViewById(R.id.btnOK);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.btnCancle);
		cancelButton.setOnClickListener(this);
		avatarView = (LoaderImageView) findViewById(R.id.iv_avatar);
		accountView = (TextView) findViewById(R.id.tv_account);
		// Runs after every view lookup, since it writes to contentView, accountView and
		// avatarView.
		populateViews(); 
		setOnCancelListener(new LoginDialogCancelListener(this));
		getWindow().setBackgroundDrawable(new ColorDrawable(0x0000ff00));
	}

	/**
	 * Chooses one of four messages: last login on this app or another app, crossed with a phone or
	 * email account versus any other type. For other types the label from getAccountString is
	 * inserted, so code 2 gives QQ.
	 */
	private void populateViews(){
		try {
			int accountType = info.getAccountType();
			if(!info.isLastLoginData()){
				if(AccountType.isNormal(info)){
					contentView.setText("检测您已登录大姨妈家族其他app:"+info.getAppName()+"。是否使用该帐号直接登录？");
				}else {
					contentView.setText("检测您已使用"+AccountType.getAccountString(accountType)+"帐号登录大姨妈家族其他app:"+info.getAppName()+"。请在"+AccountType.getAccountString(accountType)+"登录时检查是否为同一帐号哦~");;
				}
			}else {
				if(AccountType.isNormal(info)){
					contentView.setText("亲爱滴~检测到你上次使用以下帐号登录"+info.getAppName()+"，是否使用该帐号登录？");
				}else {
					contentView.setText("亲爱滴~检测到你上次使用以下帐号登录"+info.getAppName()+"。请在进入"+AccountType.getAccountString(accountType)+"登录时检查是否为同一帐号哦~");;
				}
			}
			accountView.setText(""+info.getAccountName());
			// The avatar loads as a 50 dp circle, and the transparent drawable shows while it
			// loads and if it fails.
			ImageOptions imageOptions = new ImageOptions();
			imageOptions.placeholderResId = R.drawable.trans;
			imageOptions.errorResId = R.drawable.trans;
			imageOptions.circle = true;
			imageOptions.width = DensityUtils.dpToPx(context, 50) ;
			imageOptions.height = DensityUtils.dpToPx(context, 50);
			ImageLoader.getInstance().displayImage(context, avatarView,info.getAvatar() , imageOptions, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View view) {
		// Dismisses before dispatching, so whichever button was pressed, the listener runs with
		// the dialog already closed.
		dismissSafely();
		int id = view.getId();
		if (id == R.id.btnOK) {
			if(dialogClickListener != null){
				dialogClickListener.onOk();
			}
		} else if (id == R.id.btnCancle) {
			if(dialogClickListener != null){
				dialogClickListener.onCancle();
			}
		}
	}
	
	/**
	 * Catches exceptions from super.show, such as a window token error, and prints them instead of
	 * throwing.
	 */
	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Catches a failing dismiss, so onClick still reaches the listener afterwards.
	 */
	public void dismissSafely() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
