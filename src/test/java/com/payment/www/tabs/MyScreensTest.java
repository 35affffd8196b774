/*
 * Robolectric tests that drive three screens through the device helper and check visible texts,
 * views and toasts: the promotion poster pager, the help centre's categories, search and paging,
 * and the account ledger's period and type filters. Each test may seed backend rows through
 * server.state() before the screen fetches them. It then enters as user() or guest() from
 * TabsBase, which first empties the notices table so no notice popup covers the screens.
 */
package com.payment.www.tabs;

import static backend.State.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.payment.www.activity.WebActivity;

import org.junit.Test;

import java.time.LocalDate;

import backend.State;
import host.Device;

/** J30–J32: promotion posters, help, the account ledger. */
public class MyScreensTest extends TabsBase {

    @Test
    public void sharePagesThePostersAndAsksForWeChat() {
        user();
        tab(4);
        device.tap("推广分享").settle(800);
        // The page count comes from the pager's adapter, so both posters count even though only
        // one page is on screen.
        assertEquals(2, ((ViewPager) device.view("view_pager")).getAdapter().getCount());
        device.rotate();  // the poster keeps its page
        // Robolectric's WebView shadow keeps the data of the last loadDataWithBaseURL call, read
        // here from the web view found after the rotation.
        assertEquals("<p>扫码注册，开启你的展业之路</p>",
                shadowOf((WebView) device.view("web_view")).getLastLoadDataWithBaseURL().data);
        device.tapId("iv_right_bar");
        device.tapId("ll_hy");
        // No sharing app is installed in the Robolectric environment, so the share choice is
        // expected to end in this toast instead of sharing.
        assertEquals("请先安装微信", Device.lastToast());
    }

    @Test
    public void helpListsByCategorySearchesPagesAndOpensAnAnswer() {
        guest();
        open("帮助中心");
        sees("如何修改登录密码", "如何注销账号");
        device.tap("提现问题").settle(800);
        sees("提现手续费");
        assertFalse(shows("如何注销账号"));
        // Eleven rows, 提现到账时间0 to 提现到账时间10, all in category 3. That is one more than the ten the
        // first search page is asserted to hold, so loading more has exactly one row to add.
        for (int k = 0; k < 11; k++) {
            server.state().insert("questions", map("cid", 3, "title", "提现到账时间" + k, "content", "<p>T+1</p>"));
        }
        device.type("ed_search", "到账").key("ed_search").settle(800);
        RecyclerView list = device.view("recyclerview");
        assertEquals(10, list.getAdapter().getItemCount());
        // pull(false) scrolls to the last row and then drags upward in ten steps, the load-more
        // gesture.
        pull(false);
        assertEquals(11, list.getAdapter().getItemCount());
        device.tap("提现到账时间9").settle(500);
        assertEquals(WebActivity.class, device.top().getClass());
        sees("提现到账时间9");
    }

    @Test
    public void theLedgerFiltersByCoinPresetPeriodAndType() {
        // Two score entries (coin_type 3) for user 1. One is stamped now and one at 08:00 before
        // this month began, and only the first may appear in the score ledger checked at the end.
        server.state().insert("accounts", map("user_id", 1, "coin_type", 3, "type_id", 4, "type_name", "签到奖励",
                "amount", 2.0, "cur_amount", 2002.0, "created_at", State.now()));
        // withDayOfMonth(1) gives the first of this month and minusDays(1) steps back one day. The
        // row therefore always lands in the previous month, even when the test runs on the first.
        server.state().insert("accounts", map("user_id", 1, "coin_type", 3, "type_id", 4, "type_name", "签到奖励",
                "amount", 3.0, "cur_amount", 2005.0, "created_at", LocalDate.now().withDayOfMonth(1).minusDays(1) + " 08:00:00"));
        user();
        tab(4);
        device.tap("账户明细").settle(800);
        device.tapId("ll_time");
        device.tap("按月选择");
        View year = device.view("year");  // one row up: this month a year ago
        long t = SystemClock.uptimeMillis();
        // The touch point is 30 dp above the wheel's vertical centre: half the height minus 30
        // times the density in pixels, so the offset is the same physical distance on any screen
        // density.
        float y = year.getHeight() / 2f - 30 * year.getResources().getDisplayMetrics().density;
        // A DOWN and an UP at the same point 50 ms apart, with no move between them, make a tap on
        // the wheel rather than a drag.
        year.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, year.getWidth() / 2f, y, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, year.getWidth() / 2f, y, 0));
        device.tapId("tv_sure").settle(800);
        sees("共0笔交易");
        device.tapId("ll_time");
        device.tap("近30天");
        device.tapId("tv_sure").settle(800);
        sees("近30天", "共3笔交易", "1100.00", "100.00", "+500.00", "-100.00");
        device.tapId("ll_time");
        device.tap("近7天");
        device.tapId("tv_sure").settle(800);
        sees("近7天", "共2笔交易", "500.00");
        // The 7-day period must leave out at least the +600.00 entry, which lies inside 30 days
        // but outside 7.
        assertFalse(shows("+600.00"));
        device.tapId("iv_right_bar");
        device.tap("订单支付");
        device.tapId("tv_sure").settle(800);
        sees("共1笔交易", "-100.00");
        device.back();
        device.tap("积分明细").settle(800);
        // Only the entry stamped now falls in this month; the one from the previous month's last
        // day must not show.
        sees("时间：本月", "+2.00");
        assertFalse(shows("+3.00"));
    }
}
