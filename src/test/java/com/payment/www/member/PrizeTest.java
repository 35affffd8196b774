/*
 * Checks the prize pool and the lucky wheel against the server's tables. Figures are read off the
 * screen, then the tables are changed or read directly to prove that the screens follow them. The
 * pool test adds a trade and refreshes, then picks an earlier period through its picker. The wheel
 * test checks that the final frame of the spin animation leaves the winning sector at the top, and
 * that the daily spin count runs out.
 */
package com.payment.www.member;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.payment.www.activity.prizepool.PrizePoolActivity;
import com.payment.www.activity.prizepool.PrizeRecordActivity;
import com.payment.www.activity.prizepool.TurntableActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import host.Device;

import org.junit.Test;

import java.util.Map;

import static backend.State.d;
import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42 prize pool, J43 turntable and my winnings. */
public class PrizeTest extends MemberBase {

    // J42: pool figures, trade podium and ranking; winners of an earlier period picked from the list
    @Test
    public void prizePool() {
        home().tap("奖金池").settle(800);
        assertEquals(PrizePoolActivity.class, top());
        assertEquals("第3期 交易额达到20000元开奖", text("tv_info"));
        assertEquals("7632.50", text("tv_trade"));
        assertEquals("1076.33", text("tv_now_price"));
        assertEquals("张三", text("tv_name1"));
        assertEquals("王五", text("tv_name3"));
        assertEquals(3, rows("recyclerview"));
        // This adds a 1000 trade for user 3 in the current period. After the refresh the trade
        // total must read 7632.50 + 1000 = 8632.50.
        server.state().insert("trades", backend.State.map("user_id", 3, "amount", 1000.0, "created_at", backend.State.now()));
        ((PrizePoolActivity) device.top()).onRefresh((RefreshLayout) device.view("refreshLayout"));  // pull down
        device.settle(1000);
        assertEquals("8632.50", text("tv_trade"));
        assertEquals("1173.00", text("tv_money3"));
        device.tap("中奖").settle(800);
        // The current period has no winners yet, so its winners tab is empty.
        assertEquals(0, rows("recyclerview"));
        device.tapId("iv_right_bar").settle(300);
        Map<String, Object> p2 = server.state().row("prize_periods", 2);
        // The picker label is built from period 2's own start_time and end_time, so it must match
        // the picker's text exactly.
        device.tap("第2期 " + s(p2, "start_time") + "至" + s(p2, "end_time")).tapId("tv_sure").settle(800);
        assertEquals(3, rows("recyclerview"));
        assertEquals("张三", text("tv_name1"));
        assertEquals("700.00", text("tv_money1"));
        assertEquals("5.00", text("tv_money3"));
        device.tap("排名").settle(800);                         // 第2期 had one trader: two empty places
        // Period 2 has one trader, so the ranking has one row and the other podium places show
        // blank names and 0.00.
        assertEquals(1, rows("recyclerview"));
        assertEquals("张三", text("tv_name1"));
        assertEquals("5000.00", text("tv_money1"));
        assertEquals("", text("tv_name2") + text("tv_name3"));
        assertEquals("0.00", text("tv_money3"));
    }

    // J43: a spin stops with the server's prize under the pointer, pays it, shows it in my winnings; spins run out
    @Test
    public void turntable() {
        home().tap("幸运转盘").settle(800);
        assertEquals(TurntableActivity.class, top());
        assertEquals("您今日剩余2次抽奖机会", text("tv_info1"));
        // The spin animation needs about 3.5 s of settling before its result is shown.
        device.tapId("iv_star").settle(3500);
        Map<String, Object> win = last("prize_wins");
        assertEquals(1, i(win, "user_id"));
        // The prize label shows the money as an integer.
        assertEquals("现金劵" + i(win, "money") + "元", text("tv_amount"));
        // The won cash is added to the 1000 starting wallet.
        assertEquals(1000 + d(win, "money"), d(user(1), "money"), 0.001);

        // the sector whose centre the final rotation brings to the top middle is the server's index
        View wheel = device.top().findViewById(com.payment.www.R.id.rl_zp);
        Animation a = wheel.getAnimation();
        Transformation t = new Transformation();
        // Asking for the transformation at start time plus duration gives the wheel's final
        // rotation matrix.
        a.getTransformation(a.getStartTime() + a.getDuration(), t);
        int under = -1;
        double best = Double.MAX_VALUE;
        // Each of the 8 sector images has its centre mapped through that matrix. The sector
        // nearest the wheel's top-middle point (half the width, y = 0) is the one under the
        // pointer.
        for (int k = 0; k < 8; k++) {
            View img = device.top().findViewById(wheel.getResources().getIdentifier("iv_img" + k, "id", "com.payment.www"));
            float[] c = {img.getLeft() + img.getWidth() / 2f, img.getTop() + img.getHeight() / 2f};
            t.getMatrix().mapPoints(c);
            double dist = Math.hypot(c[0] - wheel.getWidth() / 2f, c[1]);
            if (dist < best) {
                best = dist;
                under = k;
            }
        }
        assertEquals(i(win, "index"), under);

        device.tap("查看奖品").settle(800);
        assertEquals(PrizeRecordActivity.class, top());
        // The first record starts with the current period and the wheel as its source.
        assertTrue(device.texts().get(1).startsWith("第3期·幸运转盘"));
        device.back();
        assertEquals("您今日剩余1次抽奖机会", text("tv_info1"));
        device.tapId("iv_star").settle(3500);
        // Opening the record screen and going straight back returns to the wheel for the third
        // spin.
        device.tap("查看奖品").back();
        device.tapId("iv_star").settle(800);
        assertEquals("今日抽奖次数已用完", Device.lastToast());
        // User 1 already held 2 wins. The two allowed spins add 2, and the third is refused
        // without adding a row.
        assertEquals(2, server.state().where("prize_wins", "user_id", 1).size() - 2);
    }
}
