/*
 * Serves as a launcher screen for the message test pages: it sets its layout, and each public
 * handler starts one test activity through Helper.startActivity, keeping no state of its own.
 */
package com.oblatia.message.test;

import android.os.Bundle;
import android.view.View;

import com.oblatia.app.common.util.Helper;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.message.R;
import com.oblatia.message.test.summertest.ChatTestActivity;
import com.oblatia.message.test.summertest.DilutionTestActivity;
import com.oblatia.message.test.summertest.FollowTestActivity;
import com.oblatia.message.test.summertest.FuliTestActivity;
import com.oblatia.message.test.summertest.PushTestActivity;
import com.oblatia.message.test.summertest.SummerTestActivity;
import com.oblatia.message.test.summertest.TopicTestActivity;
import com.oblatia.message.test.summertest.XiaoyouziTestActivity;
import com.oblatia.message.test.summertest.YoumaTestActivity;

public class MessageTestActivity extends LinganActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each handler below has the public void name(View) shape that Android requires for a
        // handler named by an android:onClick attribute in layout XML.
        setContentView(R.layout.activity_message_test);

    }
	
	/**
	 * The View argument is ignored; the activity itself, not the clicked view, is the context
	 * handed to Helper.
	 */
	public void onChat(View view) {
		Helper.startActivity(MessageTestActivity.this, ChatTestActivity.class);
	}
	
	public void onPush(View view) {
		Helper.startActivity(MessageTestActivity.this, PushTestActivity.class);
	}
	 
	public void onTopic(View view) {
		Helper.startActivity(MessageTestActivity.this, TopicTestActivity.class);
	}
	
	public void onFollow(View view) {
		Helper.startActivity(MessageTestActivity.this, FollowTestActivity.class);
	}
	
	public void onYouma(View view) {
		Helper.startActivity(MessageTestActivity.this, YoumaTestActivity.class);
	}
	
	public void onSummer(View view) {
		Helper.startActivity(MessageTestActivity.this, SummerTestActivity.class);
	}
	
	
	public void onXiaoyouzi(View view){
		Helper.startActivity(MessageTestActivity.this, XiaoyouziTestActivity.class);
	}
	
	public void onFuli(View view) {
		Helper.startActivity(MessageTestActivity.this, FuliTestActivity.class);
	}
	
	/**
	 * Follows the same pattern as the other handlers, written on one line, and opens
	 * DilutionTestActivity.
	 */
	public void onJump(View view) { Helper.startActivity(MessageTestActivity.this, DilutionTestActivity.class);}
}
