package com.syrora.ui.message.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.mainmessage.presenter.MessageSettingPresenter;
import com.syrora.ui.message.entity.MessageSwitchGetBean;
import com.syrora.ui.message.entity.MessageSwitchSetBean;
import com.syrora.ui.message.view.IMessageSettingView;
import com.talvotix.utils.ToastUtil;

/**
 * The setting of one message box: whether its messages are received. The switch shows the
 * server's value; a change is sent and undone when the server does not take it.
 */
public class MainMessageSettingActivity extends AbsAppCompatActivity implements IMessageSettingView {

    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";

    private MessageSettingPresenter mPresenter;
    private Switch mSwitch;
    private int mGroupId;
    private int mSwitchField;
    private boolean mUpdating;

    public static void start(Context context, int groupId, String groupName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainMessageSettingActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
        mGroupId = getIntent().getIntExtra(GROUP_ID, 0);
    }

    @Override
    protected void initializeViews() {
        TextView title = findViewById(R.id.tv_title);
        title.setText(getIntent().getStringExtra(GROUP_NAME));
        findViewById(R.id.fl_back).setOnClickListener(v -> finish());
        mSwitch = findViewById(R.id.swMessageReceive);
        mSwitch.setEnabled(false);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mUpdating) {
                    mPresenter.setMessageSwitch(mSwitchField, isChecked ? 1 : 0);
                }
            }
        });
        mPresenter = new MessageSettingPresenter(this, this);
    }

    @Override
    protected void initializeData() {
        mPresenter.loadMessageSwitch(mGroupId);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_message_setting);
    }

    private void setChecked(boolean checked) {
        mUpdating = true;
        mSwitch.setChecked(checked);
        mUpdating = false;
    }

    @Override
    public void showGetMessageSwitchView(MessageSwitchGetBean bean, int type) {
        if (type == 2 && bean != null && bean.getData() != null) {
            mSwitchField = bean.getData().getSwitchField();
            setChecked(bean.getData().getSwitchValue() == 1);
            mSwitch.setEnabled(true);
        } else if (type == 4) {
            ToastUtil.getInstance(this).showShort(getString(R.string.talvotix_mc_load_no_network));
        }
    }

    @Override
    public void showSetMessageSwitchView(MessageSwitchSetBean bean, int type) {
        boolean taken = type == 2 && bean.getData().isOperationSuc();
        if (!taken) {
            setChecked(!mSwitch.isChecked());
            ToastUtil.getInstance(this).showShort(getString(R.string.talvotix_mc_load_failed));
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
