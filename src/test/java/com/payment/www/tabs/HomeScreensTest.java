/*
 * Checks the home screens' robot chat, sign-in, post search, market, tasks, merchants and rankings
 * through the helpers inherited from TabsBase. Each test enters as a guest or a user, opens a
 * screen, acts on it, then compares visible texts, toasts and backend rows against values worked
 * out from the backend's starting data.
 */
package com.payment.www.tabs;

import static backend.State.d;
import static backend.State.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.payment.www.R;

import com.payment.www.activity.home.SignInActivity;
import com.payment.www.activity.pos.PosMyActivity;
import com.payment.www.activity.prizepool.TurntableActivity;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartView;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import host.Device;

/** J23–J29: robot chat, sign-in, post search, market, tasks, merchants, rankings. */
public class HomeScreensTest extends TabsBase {

    @Test
    public void theRobotAnswersAPickedQuestionAndOffersTheQrCodeWhenNothingMatches() {
        guest();
        device.tapId("iv_kf").settle(800);
        sees("您可能想问：", "如何提现？");
        int rows = device.texts().size();
        device.tapId("rtv_send");
        // Sending an empty message adds no rows.
        assertEquals(rows, device.texts().size());
        device.type("ed_msg", "交易密码").tapId("rtv_send").settle(800);
        sees("交易密码");
        List<String> t = device.texts();
        // The matching question is the first suggestion after the last 您可能想问： header.
        assertEquals("忘记交易密码怎么办？", t.get(t.lastIndexOf("您可能想问：") + 1));
        device.tap("忘记交易密码怎么办？").settle(800);
        sees("进入【设置】-【修改交易密码】，通过短信验证码重新设置。");
        device.type("ed_msg", "天气").tapId("rtv_send").settle(800);
        RecyclerView rv = device.view("recyclerview");
        // An unmatched question ends the chat with a row showing the QR image.
        assertTrue(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_rwm).isShown());
    }

    @Test
    public void signingInOnceADayGrowsTheStreakAndPaysPoints() {
        user();
        open("签到");
        sees("2", "7", "签到", "积分账户：2000");
        device.tapId("rl_qd").settle(800);
        assertEquals("签到成功", Device.lastToast());
        // Signing in raises the streak from 2 to 3 and pays 7 points (2000 → 2007).
        sees("3", "已签到", "积分账户：2007", "累计释放积分：18");
        assertEquals(2007, d(me(), "score"), 0);
        device.tapId("rl_qd").settle(800);
        assertEquals("今日已签到", Device.lastToast());
        // A second tap the same day adds no row: two earlier signs plus today's make 3; ids are
        // compared as long.
        assertEquals(3, server.state().where("signs", "user_id", 1L).size());
        device.tapId("rtv_qdgz");
        // The rules page is loaded with loadDataWithBaseURL, so the shadow's recorded data is
        // checked.
        ShadowWebView rules = Shadow.extract(device.view("web_view"));
        assertTrue(rules.getLastLoadDataWithBaseURL().data.contains("连续签到天数越多奖励越高"));
    }

    @Test
    public void searchFindsPostsKeepsFourHistoryWordsAndClearsThem() {
        guest();
        device.tapId("ll_ss");
        device.tapId("tv_search");
        assertEquals("请输入关键字", Device.lastToast());
        for (String w : new String[]{"早餐", "新人", "展业", "码牌", "POS"}) {
            // Five searches in a row; history keeps the four most recent, newest first, so 早餐
            // drops out.
            device.tapId("iv_x").type("ed_search", w).tapId("tv_search").settle(500);
        }
        sees("智能POS开箱视频，三分钟看懂功能。");
        assertFalse(shows("历史搜索"));
        device.tapId("iv_x");
        sees("历史搜索", "POS", "码牌", "展业", "新人");
        assertFalse(shows("早餐"));
        for (int k = 0; k < 12; k++) {
            server.state().insert("posts", map("user_id", 2, "title", "展业日记" + k, "status", 1, "source_id", 1));
        }
        device.tap("展业").settle(500);
        sees("展业日记11");
        // The first page holds 10 of the 13 matches (12 inserted plus one existing); loading more
        // brings all 13.
        assertEquals(10, ((RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());
        pull(false);
        assertEquals(13, ((RecyclerView) device.view("recyclerview")).getAdapter().getItemCount());
        // Deleting the history leaves the hot searches in place.
        device.tapId("iv_x").tapId("iv_delect");
        assertFalse(shows("新人"));
        sees("热门搜索", "展业");
    }

    @Test
    public void marketShowsTheTeamAndItsChartsFollowARefresh() {
        user();
        open("市场");
        sees("市场统计：2", "李四", "团队人数：1");
        assertFalse(shows("王五"));
        device.tap("团队伙伴").settle(800);
        sees("王五", "推荐人：李四");
        AAChartView months = device.view("AAChartView1"), levels = device.view("AAChartView2");
        // The chart series are compared as strings before and after the refresh.
        String before = series(months) + series(levels);
        server.state().insert("users", map("username", "赵六", "mobile", "13800000004", "pid", 1, "level", 3, "status", 1));
        pull(true);
        sees("市场统计：3", "赵六");
        assertTrue(before, !before.equals(series(months) + series(levels)));
        // The new level-3 member makes the last bucket of the levels series read 1.
        assertTrue(series(levels), series(levels).endsWith(", 1]"));
        device.tapId("iv_call");
        assertEquals("tel:13800000002", device.otherIntents().get(device.otherIntents().size() - 1).getDataString());
    }

    @Test
    public void aTaskOpensItsScreenAndShowsDoneOnceDone() {
        user();
        open("每日任务");
        sees("每日签到", "每天签到领取积分", "+5");
        device.tap("每日签到").settle(800);
        assertEquals(SignInActivity.class, device.top().getClass());
        device.tapId("rl_qd").settle(500);
        device.back();
        pull(true);
        sees("已完成");
        ((RecyclerView) device.view("recyclerview")).scrollToPosition(3);
        device.settle(300).tap("幸运转盘").settle(800);
        assertEquals(TurntableActivity.class, device.top().getClass());
        // The long settle lets the spin finish before its result is viewed.
        device.tapId("iv_star").settle(3500);
        device.tap("查看奖品").back().back().back();
        open("每日任务");
        ((RecyclerView) device.view("recyclerview")).scrollToPosition(3);
        List<String> t = device.settle(300).texts();
        assertEquals("已完成", t.get(t.indexOf("参与一次转盘抽奖") + 1));
    }

    @Test
    public void merchantsCountOwnAndTeamMachinesAndOpenTheirList() {
        user();
        open("我的商户");
        int own = server.state().where("pos", "user_id", 1L).size();
        // The team count is the machines of users 2 and 3.
        int team = server.state().where("pos", "user_id", 2L).size() + server.state().where("pos", "user_id", 3L).size();
        sees("全部机具", "" + own);
        device.tap("团队").settle(800);
        sees("全部机具", "" + team);
        device.tap("全部机具").settle(800);
        assertEquals(PosMyActivity.class, device.top().getClass());
    }

    @Test
    public void rankingsFollowTheCategoryAndSource() {
        user();
        open("排行榜");
        // The default ranking shows amounts; later taps switch the category and the source.
        sees("¥307.00", "¥113.80");
        device.tap("激活榜").settle(800);
        sees("激活量：2", "激活量：1");
        device.tap("团队").settle(800);
        sees("激活量：5", "激活量：3");
        device.tap("交易榜").settle(800);
        sees("¥12632.50", "¥2583.00");
    }
}
