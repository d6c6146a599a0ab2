package com.syrora.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import com.syrora.R;
import com.syrora.base.AbsAppCompatActivity;
import com.syrora.ui.message.fragment.MainMessageFragment;

/**
 * 消息: hosts MainMessageFragment, the list of message boxes.
 */
public class MainMessageActivity extends AbsAppCompatActivity {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, MainMessageActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void initializeViews() {
        String title = getIntent().getStringExtra("title");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flMessageContainer, MainMessageFragment.newInstance(title == null ? "" : title))
                .commitAllowingStateLoss();
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_message);
    }
}
