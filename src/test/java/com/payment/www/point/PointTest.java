/*
 * Walks the points-exchange section from the home grid through its banks, products, tutorial,
 * estimates, earnings, history, orders and price table. Each test logs in through pointHome and
 * then asserts on the flat list of texts the device reports, printing that list when a containsAll
 * check fails. The private helpers also confirm the date picker dialog, find a view's position on
 * screen, and send a hand-made drag gesture. The price table test uses these positions to prove
 * that the header and body columns stay aligned before and after a horizontal drag.
 */
package com.payment.www.point;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.payment.www.AppTest;
import com.payment.www.activity.point.BankDetailsActivity;
import com.payment.www.activity.point.EarningActivity;
import com.payment.www.activity.point.ExchangeCourseActivity;
import com.payment.www.activity.point.PointExchangeActivity;
import com.payment.www.activity.point.TrialProfitActivity;
import com.youth.banner.Banner;

import host.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points exchange (J74–J79): home grid "积分兑换" (jump id 5) and the screens it leads to. */
public class PointTest extends AppTest {

    /**
     * This logs in, closes the platform notice only when it is showing, and opens the points
     * exchange from the home tab. It returns the device for chaining.
     */
    private Device pointHome() {
        loggedIn();
        if (device.texts().contains("我知道了")) device.tap("我知道了");
        return device.tap("首页").tap("积分兑换").settle(1000);
    }

    private void assertTop(Class<?> cls) {
        assertEquals(cls, device.top().getClass());
    }

    /** CalendarDialog: start date = today (the picker's default), confirmed. */
    private void pickToday() {
        // The start-date field opens a platform AlertDialog. Its positive button is pressed
        // directly, keeping the date picker's default of today.
        device.tap("选择时间").tap("开始日期");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The range dialog's own confirm then reloads the list with that date.
        device.settle(300).tap("确定").settle(1000);
    }

    /**
     * Returns the view's x and y on the screen, in that order.
     */
    private static int[] onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    /** Drags a view dx to the left, as a finger does. */
    private void dragLeft(View v, float dx) {
        // All events share the down time t. The ten moves come 20 ms apart and the up comes at 220
        // ms, each move covering a tenth of dx. With dx = 150 the finger goes to x-15, x-30 and so
        // on to x-150.
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the view's right edge, halfway down.
        float x = v.getWidth() - 10, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Settling between moves lets the view handle each event before the next one arrives.
            device.settle(0);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x - dx * k / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - dx, y, 0));
        device.settle(1000);
    }

    // J74: banners, entries and the recommended banks; banner, "更多" and a bank open the bank details
    @Test
    public void exchangeHome() {
        Device d = pointHome();
        assertTop(PointExchangeActivity.class);
        List<String> t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("积分收益", "兑换记录", "单价表", "兑换订单", "招商银行", "建设银行", "工商银行", "中信银行")));
        assertFalse(t.contains("浦发银行"));
        // getRealCount counts the banner's pages without any loop copies.
        assertEquals(2, ((Banner<?, ?>) d.view("banner_top")).getRealCount());
        assertEquals(2, ((Banner<?, ?>) d.view("banner_cen")).getRealCount());
        View v = d.view("banner_top");
        while (v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(0);
        d.click(v).settle(1000);
        assertTop(BankDetailsActivity.class);
        // The second text on the screen names the bank that was opened.
        assertEquals("招商银行", d.texts().get(1));
        d.back().tap("更多").settle(1000);
        assertTop(BankDetailsActivity.class);
        d.back().tap("中信银行").settle(1000);
        assertEquals("中信银行", d.texts().get(1));
        assertTrue(d.texts().contains("中信航空里程"));
    }

    // J75: the chosen bank's products (on first open and after a tap) → the tutorial, its code saved
    @Test
    public void bankProductsAndTutorial() {
        // Opening a bank shows its products straight away, before any tap in the bank list.
        Device d = pointHome().tap("建设银行").settle(1000);
        List<String> t = d.texts();
        assertEquals("建设银行", t.get(1));
        assertTrue(t.toString(), t.containsAll(List.of("建行龙卡积分", "¥78", "高价", "秒结算")));
        assertFalse(t.contains("招行京东E卡"));
        d.tap("工商银行").settle(1000);
        t = d.texts();
        assertEquals("工商银行", t.get(1));
        assertTrue(t.contains("工行融e购"));
        assertFalse(t.contains("建行龙卡积分"));
        d.tap("工行融e购").settle(1000);
        assertTop(ExchangeCourseActivity.class);
        WebView web = d.view("webview");
        // The tutorial HTML is loaded as data with a base URL, and its text names the chosen
        // product's steps.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("工行融e购兑换步骤"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        d.tap("兑换码").tap("保存图片");
        assertEquals("保存成功", Device.lastToast());
        File dir = d.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Saving writes exactly one .png into the app's external pictures directory.
        assertEquals(1, dir.listFiles((f, n) -> n.endsWith(".png")).length);
    }

    // J76: choose a bank → estimate; empty and zero amounts are refused with the server's message
    @Test
    public void estimateEarnings() {
        Device d = pointHome().tap("估算收益").settle(1000).tap("招商银行").settle(500);
        assertTop(TrialProfitActivity.class);
        d.tap("估算").settle(500);
        assertEquals("请输入积分数量", Device.lastToast());
        // The server's message for zero is different from the one for an empty field.
        d.type("et_count", "0").tap("估算").settle(500);
        assertEquals("请输入正确的积分数量", Device.lastToast());
        d.type("et_count", "20000").tap("估算").settle(1000);
        List<String> t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("招行京东E卡", "¥170.00元", "招行话费券", "¥160.00元", "(机构)", "¥14.00元")));
        d.back().tap("中信银行").settle(500).type("et_count", "10000").tap("估算").settle(1000);
        t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("中信航空里程", "¥90.00元", "¥8.00元")));
        assertFalse(t.contains("招行京东E卡"));
    }

    // J77: income totals and days → personal / team earnings (is_team 0 / 1), narrowed to today
    @Test
    public void earnings() {
        Device d = pointHome().tap("积分收益").settle(1000);
        List<String> t = d.texts();
        // The income page shows totals and both kinds of earnings together, including team rows
        // tagged with a level and a member.
        assertTrue(t.toString(), t.containsAll(List.of("张三", "241.00", "30000", "21.00", "40000", "订单号：JF0001", "(创客)(李四)")));
        d.tapId("txtRight_bar").tap("个人收益").settle(1000);
        assertTop(EarningActivity.class);
        t = d.texts();
        // Personal earnings drop the team rows: 241.00 = 85.00 + 156.00.
        assertTrue(t.toString(), t.containsAll(List.of("个人收益", "241.00", "85.00", "156.00")));
        assertFalse(t.contains("(创客)(李四)"));
        pickToday();
        t = d.texts();
        // Narrowing the list to today keeps the 85.00 entry and drops the 156.00 one.
        assertTrue(t.toString(), t.contains("85.00"));
        assertFalse(t.contains("156.00"));
        d.back().tapId("txtRight_bar").tap("团队收益").settle(1000);
        t = d.texts();
        // Team earnings total 21.00 = 15.00 + 6.00, and no personal rows appear.
        assertTrue(t.toString(), t.containsAll(List.of("团队收益", "21.00", "(创客)(李四)", "15.00", "(代理)(王五)", "6.00")));
        assertFalse(t.contains("(机构)(张三)"));
    }

    // J78: exchange history (totals, date range, "去兑换") and the orders by status
    @Test
    public void historyAndOrders() {
        Device d = pointHome().tap("兑换记录").settle(1000);
        List<String> t = d.texts();
        // The history shows the totals and each exchange with its signed points.
        assertTrue(t.toString(), t.containsAll(List.of("30000", "10000", "招行京东E卡", "+10000", "建行龙卡积分", "+20000")));
        pickToday();
        t = d.texts();
        assertTrue(t.contains("招行京东E卡"));
        // Narrowed to today, only the more recent exchange is left.
        assertFalse(t.contains("建行龙卡积分"));
        d.tap("去兑换").settle(1000);
        assertTop(BankDetailsActivity.class);
        // Two backs return to the points-exchange home, leaving the bank details and then the
        // history.
        d.back().back().tap("兑换订单").settle(1000);
        assertTrue(d.texts().containsAll(List.of("订单号：JF0003", "订单号：JF0001")));
        d.tap("审核中").settle(1000);
        t = d.texts();
        assertTrue(t.contains("订单号：JF0003"));
        assertFalse(t.contains("订单号：JF0001"));
        d.tap("通过").settle(1000);
        t = d.texts();
        // Each order status tab shows only its own orders with their status text, and a passed
        // order shows its earned amount.
        assertTrue(t.toString(), t.containsAll(List.of("订单号：JF0001", "已通过", "+85.00元")));
        assertFalse(t.contains("订单号：JF0003"));
        d.tap("不通过").settle(1000);
        t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("订单号：JF0004", "审核失败", "失败原因：兑换码已失效")));
        assertFalse(t.contains("订单号：JF0001"));
    }

    // J79: level headers, a row of prices per bank, and the bank-name search
    @Test
    public void priceTable() {
        Device d = pointHome().tap("单价表").settle(1000);
        List<String> t = d.texts();
        assertTrue(t.toString(), t.containsAll(List.of("代理", "创客", "机构", "运营中心", "分公司", "招商银行", "浦发银行", "10")));
        // a price sits under its level title and in its bank's row; dragging the header drags the body along
        View title = ((ViewGroup) d.view("ll_title")).getChildAt(3), bank = ((ViewGroup) d.view("left_list")).getChildAt(1);
        ViewGroup row = (ViewGroup) ((ViewGroup) d.view("content_list")).getChildAt(1);
        View price = row.getChildAt(3);
        // A price lines up with its level title by screen x and width, and a row lines up with its
        // bank by screen y and height.
        assertEquals(List.of(onScreen(title)[0], title.getWidth()), List.of(onScreen(price)[0], price.getWidth()));
        assertEquals(List.of(onScreen(bank)[1], bank.getHeight()), List.of(onScreen(row)[1], row.getHeight()));
        View header = d.view("sc_title"), body = d.view("sc_content");
        dragLeft(header, 150);
        assertTrue(header.getScrollX() > 0);
        // Dragging the header scrolls the body by the same amount, so the title and the price keep
        // the same screen x.
        assertEquals(header.getScrollX(), body.getScrollX());
        assertEquals(onScreen(title)[0], onScreen(price)[0]);
        d.type("et_search", "建设").tap("搜索").settle(1000);
        t = d.texts();
        assertTrue(t.contains("建设银行"));
        assertFalse(t.contains("招商银行"));
        // After the search the screen ends with the matching bank and exactly five prices, one for
        // each of the five level headers.
        assertEquals(List.of("建设银行", "4", "5", "6", "7", "8"), t.subList(t.indexOf("建设银行"), t.size()));
        d.type("et_search", "农业").tap("搜索").settle(1000);
        assertFalse(d.texts().contains("建设银行"));
    }
}
