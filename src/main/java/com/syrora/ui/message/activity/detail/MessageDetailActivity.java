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

    public static void start(Context context, int groupId, String groupName) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(MessageDetailFragment.GROUP_ID, groupId);
        intent.putExtra(MessageDetailFragment.GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        MessageDetailFragment fragment = MessageDetailFragment.newInstance(
                getIntent().getIntExtra(MessageDetailFragment.GROUP_ID, 0),
                getIntent().getStringExtra(MessageDetailFragment.GROUP_NAME));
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
