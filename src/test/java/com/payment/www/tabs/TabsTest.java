/*
 * Robolectric tests for four main tabs. They cover the home screen's entries and goods opening
 * their screens, a home refresh that fails, the my tab's voice switch, support call and score
 * link, and the profit and achievement tabs with their charts. Each test enters through TabsBase,
 * which clears notices first, and some insert backend rows beforehand. A chart is checked by
 * finding the tab's fragment among the top activity's fragments and printing its first series'
 * data with Arrays.toString.
 */
package com.payment.www.tabs;

import static backend.State.i;
import static backend.State.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.appcompat.widget.SwitchCompat;

import com.payment.www.AchievementFragment;
import com.payment.www.ProfitFragment;
import com.payment.www.activity.home.ChatActivity;
import com.payment.www.activity.home.SearchActivity;
import com.payment.www.activity.my.AccountDetailsActivity;
import com.payment.www.activity.my.HelpActivity;
import com.payment.www.activity.pos.PosShopDetailsActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import backend.State;

import java.net.ServerSocket;

/** J19–J22: the home, my, profit and achievement tabs. */
public class TabsTest extends TabsBase {

    @Test
    public void homeShowsTheBackendsEntriesAndGoodsAndOpensTheirScreens() {
        guest();
        sees("热门商品", "电签POS机 A1", "机具商城");
        // This navigation row is added after the first home load, so it can only appear once
        // pull(true) refreshes. The test then expects this entry, with jump_id 22, to open
        // HelpActivity.
        server.state().insert("navigation", map("position", "navigation", "name", "常见问题", "jump_id", 22, "sort", 99));
        pull(true);
        device.tap("常见问题");
        assertEquals(HelpActivity.class, device.top().getClass());
        device.back();
        device.tap("电签POS机 A1");
        assertEquals(PosShopDetailsActivity.class, device.top().getClass());
        device.back();
        device.tapId("iv_kf");
        assertEquals(ChatActivity.class, device.top().getClass());
        device.back();
        device.tapId("ll_ss");
        assertEquals(SearchActivity.class, device.top().getClass());
    }

    @Test
    public void aHomeRefreshThatFailsStopsSpinning() throws Exception {
        guest();
        // Binding port 0 gets a free port from the system, and the try block closes the socket
        // again. backend.url thus names a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("backend.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        RefreshLayout layout = device.view("refreshLayout");
        pull(true);
        // The extra settle gives the failed request time to come back; the layout must then be in
        // RefreshState.None, not left refreshing.
        device.settle(1500);
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void myTabShowsTheAccountTogglesVoiceAlertsAndCallsSupport() {
        user();
        tab(4);
        sees("张三", "1000.00", "500.00", "积分余额:2000");
        SwitchCompat voice = device.view("sw_choic");
        device.click(voice).settle(800);
        // me() reads user 1's stored row, so this checks the backend record, not just the switch.
        assertEquals(0, i(me(), "is_voice"));
        assertTrue(!voice.isChecked());
        device.tapId("ll_lxkf");
        assertTrue(device.screen().contains("4008001234"));
        device.tapId("tv_sure");
        // The dial intent is the newest entry of otherIntents, so it is taken from the end of the
        // list.
        Intent dial = device.otherIntents().get(device.otherIntents().size() - 1);
        assertEquals("tel:4008001234", dial.getDataString());
        device.tap("取消");
        device.tap("积分明细").settle(800);
        assertEquals(AccountDetailsActivity.class, device.top().getClass());
        assertTrue(shows("积分明细"));
    }

    @Test
    public void profitTabShowsOwnAndTeamEarningsByCategoryWithTheirChart() {
        // The profit row is inserted before user() logs in and the tab loads, so the first fetch
        // already includes it.
        server.state().insert("profits", map("user_id", 1, "category_id", 1, "type_id", 1, "amount", 9.0));
        user();
        tab(2);
        sees("我的总收益: ¥200.00", "交易分润", "50.00");
        assertEquals("[0.0, 0.0, 0.0, 28.4, 100.0, 0.0, 21.6]", series(chart(ProfitFragment.class)));
        device.tap("团队收益").settle(800);
        sees("我的总收益: ¥110.00", "10.00");
        assertEquals("[0.0, 100.0, 0.0, 0.0, 0.0, 1.2, 8.8]", series(chart(ProfitFragment.class)));
        device.tap("积分收益").settle(800);
        sees("我的总收益: ¥5.00", "团队积分", "100.0%");
    }

    @Test
    public void achievementTabListsDaysMonthsOwnAndTeamWithItsChart() {
        user();
        tab(3);
        sees("10049.50", "2583.00", State.today());
        assertEquals("[99.0, 0.0, 0.0, 2600.0, 0.0, 800.0, 1550.5]", series(chart(AchievementFragment.class)));
        device.tap("月统计").settle(800);
        // The first seven characters of the day string are its year and month part, which the
        // month view is expected to list.
        sees(State.today().substring(0, 7));
        // Month rows must no longer show any full day string.
        assertTrue(!shows(State.today()));
        device.tapId("ll_title2");
        sees("合计:", "2583.00");
        device.tapId("rl_ts");
        device.tap("月份").settle(800);
        // Grouped by month, the chart holds six values, and only the last month has a total.
        assertEquals("[0.0, 0.0, 0.0, 0.0, 0.0, 2583.0]", series(chart(AchievementFragment.class)));
    }
}
