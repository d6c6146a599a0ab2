package com.syrora.ui.privilege.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.syrora.R;
import com.syrora.webclient.BrowerActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Mall: a shop's detail "go shopping" opens the shop's redirect route when the server gives one,
 * else the shop's own jump url, in the rebate web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDetailActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the detail of the shop the server has, presses "go shopping"; the link the web screen opened on. */
    private String goShopping(JSONObject mall) throws Exception {
        server.putMall(mall.put("mall_id", "m1").put("mall_name", "Apple Garden"));
        QuavolixDilutions.getInstance().handleUrl("oblatia:///mall/detail?params=" + ParamsCodec.encode("{\"id\":\"m1\"}"));
        Activity detail = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        TextView title = (TextView) detail.findViewById(R.id.tvTitleDesc);
        assertTrue(AppUnderTest.idleUntil(() -> "Apple Garden".equals(title.getText().toString()), 60000));

        detail.findViewById(R.id.llGotoBuy).performClick();
        // the main thread runs what the click posted (the click handler takes clicks again after it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent[] opened = new Intent[1];
        assertTrue(AppUnderTest.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && BrowerActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        }, 5000));
        return opened[0].getStringExtra("web_link");
    }

    @Test
    public void aShopWithARedirectRouteOpensTheRoute() throws Exception {
        assertEquals("https://shop.example/route?id=1", goShopping(new JSONObject()
                .put("redirect_route", "https://shop.example/route?id=1").put("jump_url", "https://shop.example/jump")));
    }

    @Test
    public void aShopWithoutOneOpensItsJumpUrl() throws Exception {
        // as a tracking link it carries the signed-out default channel
        assertEquals("https://shop.example/jump?unid=947", goShopping(new JSONObject().put("jump_url", "https://shop.example/jump")));
    }

    @Test
    public void aShopWithALinkAsWellOpensItsJumpUrl() throws Exception {
        assertEquals("https://shop.example/jump?unid=947", goShopping(new JSONObject()
                .put("link", "https://shop.example/link").put("jump_url", "https://shop.example/jump")));
    }
}
