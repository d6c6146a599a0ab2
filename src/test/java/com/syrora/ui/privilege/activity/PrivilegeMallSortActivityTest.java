package com.syrora.ui.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.syrora.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mall: a class of the rebate mall lists its shops from the server; a shop opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeMallSortActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aClassListsItsShopsAndAShopOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.putMall(new JSONObject().put("mall_id", "m1").put("mall_name", "Apple Garden").put("ks_class_id", "7")
                .put("mall_name_pinyin_first_letter", "A")
                .put("jump_url", "oblatia:///mall/detail?params=" + ParamsCodec.encode("{\"id\":\"m1\"}")));
        server.putMall(new JSONObject().put("mall_id", "m2").put("mall_name", "Other Class Shop").put("ks_class_id", "8")
                .put("mall_name_pinyin_first_letter", "O"));

        QuavolixDilutions.getInstance().handleUrl("oblatia:///mall/privilege/sort?params="
                + ParamsCodec.encode("{\"ks_class_id\":\"7\",\"ks_class_name\":\"Fruit\"}"));
        Activity sort = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertEquals(PrivilegeMallSortActivity.class, sort.getClass());

        RecyclerView groups = (RecyclerView) sort.findViewById(R.id.rvSortList);
        assertTrue("the class's shops are listed", AppUnderTest.idleUntil(() -> groups.getChildCount() == 1
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rvSortGroupList)).getChildCount() == 1, 60000));
        View shop = ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rvSortGroupList)).getChildAt(0);
        assertEquals("Apple Garden", ((TextView) shop.findViewById(R.id.tvTitleDesc)).getText().toString());

        shop.performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the shop opens its detail", detailIntent);
        Activity detail = AppUnderTest.open(detailIntent);
        assertEquals(PrivilegeDetailActivity.class, detail.getClass());
        TextView title = (TextView) detail.findViewById(R.id.tvTitleDesc);
        assertTrue("the detail comes from the server", AppUnderTest.idleUntil(
                () -> "Apple Garden".equals(title.getText().toString()), 60000));
    }
}
