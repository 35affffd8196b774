/*
 * Three tests drive the blind-box section through the Device driver and check both the screen and
 * the server's state tables. Each test starts with box(...) from BoxBase, taps by visible text or
 * view id, and goes back() to the shell before opening the next entry. After each move it asserts
 * the class of the top activity. The home test covers balances, check-in, collecting and the
 * shortcut entries. The category test chains the kind, price and sort filters. The profile test
 * first meets the login screen, then logs in and opens each profile entry.
 */
package com.payment.www.box;

import static backend.State.i;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.payment.www.activity.WebActivity;
import com.payment.www.activity.blindbox.BillActivity;
import com.payment.www.activity.blindbox.BoxCollectionListActivity;
import com.payment.www.activity.blindbox.BoxPrizeLibraryActivity;
import com.payment.www.activity.blindbox.MhHotActivity;
import com.payment.www.activity.blindbox.MhMainActivity;
import com.payment.www.activity.blindbox.MhOrderActivity;
import com.payment.www.activity.blindbox.MhRankingActivity;
import com.payment.www.activity.blindbox.RechargeActivity;
import com.payment.www.activity.blindbox.fragment.MhCategoryFragment;
import com.payment.www.activity.home.TaskActivity;
import com.payment.www.activity.login.LoginActivity;

import org.junit.Test;

import host.Device;

/** J44–J48, J53: the shell, its home, categories and profile tabs, the hot lists, ranking, prizes, bill, collection. */
public class BoxShellTest extends BoxBase {

    @Test
    public void homeShowsBalancesHotBoxesAndShortcuts() {
        box(true);
        assertEquals(MhMainActivity.class, device.top().getClass());
        assertEquals("100", text("tv_currency"));
        assertEquals("30", text("tv_earn_currency"));
        device.tapId("tv_earn_currency");
        assertEquals(TaskActivity.class, device.top().getClass());
        // The check-in row is reached through the task screen, and the two back() calls after it
        // return to the shell so the hot boxes on home can be checked.
        device.tap("每日签到").settle(800).tapId("rl_qd").settle(500);
        device.back().back();
        assertTrue(shows("潮玩手办盒") && shows("数码惊喜盒"));
        tapInRow("潮玩手办盒", "iv_sc");
        assertEquals("收藏成功", Device.lastToast());
        // Collecting a box moves the earned balance from the 30 asserted above to 25, so this ties
        // the collect action to that balance.
        assertEquals("25", text("tv_earn_currency"));
        // The box_collects rows for box 1 are filtered to user 1, so a count of exactly one proves
        // that a single tap stored a single collect.
        assertEquals(1, server.state().where("box_collects", "box_id", 1).stream().filter(c -> i(c, "user_id") == 1).count());

        device.tap("爆款推荐");
        assertEquals(MhHotActivity.class, device.top().getClass());
        // The hot list and the limited-time list hold opposite boxes here, so each check shows
        // that the list is filtered and not the full catalogue.
        assertTrue(shows("数码惊喜盒") && !shows("美妆福袋"));
        device.back().tap("限时活动");
        assertTrue(shows("美妆福袋") && !shows("潮玩手办盒"));
        assertTrue(device.texts().stream().anyMatch(t -> t.startsWith("倒计时")));
        device.back().tap("搜索盲盒");
        search("数码");
        assertTrue(shows("数码惊喜盒") && !shows("潮玩手办盒"));
        device.back().tap("排行榜");
        assertEquals(MhRankingActivity.class, device.top().getClass());
        // Reads the text that comes just after "1" in screen order, so this relies on the rank
        // number being rendered before the box name in each ranking row.
        assertEquals("数码惊喜盒", device.texts().get(device.texts().indexOf("1") + 1));
        device.back().tap("新手入门");
        assertEquals(WebActivity.class, device.top().getClass());
        device.back().tap("充值");
        assertEquals(RechargeActivity.class, device.top().getClass());
    }

    @Test
    public void categoryFiltersByKindAndPrice() {
        box(true);
        tab(1);
        device.tap("种类选择").tap("美妆");
        assertEquals("美妆", text("tv_1"));
        assertTrue(page(MhCategoryFragment.class, "美妆福袋") && !page(MhCategoryFragment.class, "数码惊喜盒"));
        device.tap("价格").tap("50 ~ 200");
        // Picking a price puts the kind label back to its placeholder, so the price filter
        // replaces the kind filter instead of combining with it; tv_4 shows the range without
        // spaces.
        assertEquals("种类选择", text("tv_1"));
        assertEquals("50~200", text("tv_4"));
        assertTrue(page(MhCategoryFragment.class, "数码惊喜盒") && !page(MhCategoryFragment.class, "美妆福袋"));
        device.tap("收藏").tap("收藏最多");
        search("手办");
        assertTrue(page(MhCategoryFragment.class, "潮玩手办盒") && !page(MhCategoryFragment.class, "数码惊喜盒"));
    }

    @Test
    public void profileNeedsLoginThenOpensItsEntries() {
        box(false);
        tab(2);
        device.tap("全部订单");
        assertEquals(LoginActivity.class, device.top().getClass());
        device.back();
        tab(0);
        // While logged out, opening a box and clicking single() lands on the login screen, just as
        // the order entry did.
        device.tap("潮玩手办盒").click(single());
        assertEquals(LoginActivity.class, device.top().getClass());
        device.type("edit_amount", "13800000001").type("edit_pwd", "123456").tapId("btn_sgin");
        device.settle(1500);
        // After login the test switches to tab 0 and taps 盲盒 before opening the profile tab, so
        // the profile is shown once the logged-in session exists.
        tab(0);
        device.tap("盲盒");
        device.settle(800);
        tab(2);
        assertTrue(shows("13800000001"));
        assertEquals("100", text("tv_jb"));
        device.tap("全部订单");
        assertEquals(MhOrderActivity.class, device.top().getClass());
        device.back().tap("我的奖品");
        assertEquals(BoxPrizeLibraryActivity.class, device.top().getClass());
        assertTrue(shows("订单已开奖") && shows("连开5盒"));
        device.back().tap("消费账单");
        assertEquals(BillActivity.class, device.top().getClass());
        // The consumed total of 30 sits next to a bill row for opening a box.
        assertEquals("30", text("tv_consume"));
        assertTrue(shows("开盒：潮玩手办盒"));
        device.back().tap("我的收藏");
        assertEquals(BoxCollectionListActivity.class, device.top().getClass());
        tapInRow("数码惊喜盒", "iv_sc");
        assertEquals("已取消收藏", Device.lastToast());
        assertFalse(shows("数码惊喜盒"));
        // Removing the remaining collected box leaves no box_collects rows at all for user 1, not
        // just a hidden list entry.
        assertTrue(server.state().where("box_collects", "user_id", 1).isEmpty());
    }
}
