package com.syrora.ui.message.activity.detail;

import android.content.Context;
import android.content.Intent;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.message.fragment.MessageDetailFragment;

/**
 * The messages of one box: hosts MessageDetailFragment for the group id and name.
 */
public class MessageDetailActivity extends AbsAppCompatActivity {
    /** The extras the route /message/list/detail hands on (TurnChain's params). */
    public static final String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE_TYPE_TEXT = "messageTypeText";

    public static void start(Context context, int groupId, String groupName) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(MESSAGE_TYPE, groupId);
        intent.putExtra(MESSAGE_TYPE_TEXT, groupName);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        MessageDetailFragment fragment = MessageDetailFragment.newInstance(
                getIntent().getIntExtra(MESSAGE_TYPE, 0),
                getIntent().getStringExtra(MESSAGE_TYPE_TEXT));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMessageContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_message);
    }
}
