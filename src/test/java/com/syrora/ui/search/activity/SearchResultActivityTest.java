package com.syrora.ui.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblatia.dilutions.codec.ParamsCodec;
import com.syrora.R;
import com.syrora.ui.privilege.activity.PrivilegeDetailActivity;
import com.talvotix.common.ProtocolConstants;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: the goods the server finds for the keyword are listed, and a good whose route
 * is one of the module's own links (ClickRouteUtils) opens that link's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFoundGoodsAreListedAndAGoodOpensItsRoute() throws Exception {
        server.putGoods(1, new JSONObject().put("product_id", "g1").put("item_title", "Sunscreen SPF50")
                .put("redirect_route", ProtocolConstants.FH_SCHEME + "/mall/detail?params=" + ParamsCodec.encode("{\"id\":\"m1\"}")));
        server.putGoods(1, new JSONObject().put("product_id", "g2").put("item_title", "Straw hat"));

        Activity results = AppUnderTest.open(new Intent(app, SearchResultActivity.class).putExtra("keyword", "sunscreen"));
        RecyclerView list = (RecyclerView) results.findViewById(R.id.syroRaSearchResultRv);
        List<String> titles = new ArrayList<>();
        assertTrue("the found goods are listed", AppUnderTest.idleUntil(() -> {
            titles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tvGoodsTitle);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            return !titles.isEmpty();
        }, 60000));
        assertEquals(List.of("Sunscreen SPF50"), titles);

        list.getChildAt(0).performClick();
        Intent detail = serverUnderTest.started(PrivilegeDetailActivity.class);
        assertEquals("m1", detail.getStringExtra("id"));
    }
}
