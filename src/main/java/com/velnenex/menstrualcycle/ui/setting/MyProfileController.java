package com.velnenex.menstrualcycle.ui.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.views.RoundedImageView;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.menstrualcycle.R;
import com.velnenex.ui.activity.my.binding.BindPhoneManager;
import com.velnenex.ui.activity.user.NicknameActivity;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.controller.UserPhotoManager;

/**
 * The profile page (DataActivity): the avatar, the nickname (tapped: the nickname page) and the
 * bound phone of the account (asked from the server as the page opens), read again whenever the
 * page shows or the data changes.
 */
public class MyProfileController {
    private final DataActivity activity;
    private RoundedImageView avatarView;
    private TextView nicknameText;
    private TextView phoneText;

    public MyProfileController(DataActivity activity) {
        this.activity = activity;
    }

    public void init() {
        avatarView = (RoundedImageView) activity.findViewById(R.id.data_avatar_iv);
        nicknameText = (TextView) activity.findViewById(R.id.data_nickname_tv);
        phoneText = (TextView) activity.findViewById(R.id.data_phone_tv);
        activity.findViewById(R.id.data_nickname_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NicknameActivity.enterActivity(activity, UserController.getInstance().getNickname(activity), false);
            }
        });
        refreshProfile();
        BindPhoneManager.getInstance(activity).refreshBindInfo(activity, new Callback() {
            @Override
            public void call() {
                refreshProfile();
            }
        });
    }

    /**
     * Leaving the page.
     */
    public void onBackPressed() {
        activity.finish();
    }

    public void onResume() {
        refreshProfile();
    }

    public void reloadData() {
        refreshProfile();
    }

    /**
     * Shows the kept avatar (the default picture until there is one).
     */
    public void updateAvatar() {
        if (avatarView != null) {
            UserPhotoManager.getInstance().showMyPhoto(activity, avatarView, R.drawable.apk_mine_photo, null, false);
        }
    }

    public void refreshProfile() {
        if (nicknameText == null) {
            return;
        }
        String nickname = UserController.getInstance().getNickname(activity);
        nicknameText.setText(TextUtils.isEmpty(nickname) ? "未设置" : nickname);
        String phone = AccountConfig.getInstance(activity).getPhoneBinding();
        phoneText.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        updateAvatar();
    }
}
