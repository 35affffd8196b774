/*
 * Drives the app through the command-line host as a script. The commands are joined into one stdin
 * stream, and AppHost.run executes them against a fresh BackendServer while stdout is captured.
 * The test then checks the run result, the printed console and the server state. The script logs
 * in the seeded user, buys the 台灯 item in the shop and pays from the wallet with the trade
 * password.
 */
package com.payment.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import backend.State;
import host.AppHost;

import org.junit.Test;
import org.junit.runner.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** J63 from the start command (host.AppHost, as build/start.sh runs it): buy a good and pay it from the wallet. */
public class StartCommandTest {

    @Test
    public void aLoggedInUserPaysAShopOrderFromTheWallet() throws Exception {
        // One command per line, consumed in order: consent and notice, login, then the shop
        // purchase and wallet payment, ending with back and quit.
        String commands = String.join("\n", "tap 同意", "wait 2000", "tap 我知道了", "tap 我的", "id iv_set",
                "type edit_amount 13800000001", "type edit_pwd 123456", "id btn_sgin", "wait 2000", "tap 我知道了",
                "tap 首页", "tap 商城", "wait 1500", "tap 台灯", "wait 1000", "tap 立即购买", "wait 1500",
                "id btn_sure", "wait 1000", "tap 钱包支付", "tap 确认支付", "type edit_pwd 123456", "tap 确定",
                "wait 2000", "back", "quit");
        BackendServer server = BackendServer.start(0);
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(commands.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(shown, true, "UTF-8"));
        Result result;
        // The original streams are restored and the server stopped in finally, so a failing run
        // does not leave System.in and System.out redirected for later tests.
        try {
            result = AppHost.run(server);
        } finally {
            System.setIn(in);
            System.setOut(out);
            server.stop();
        }
        String console = shown.toString("UTF-8");
        // The JUnit Result's failures go into the message so a failed step shows its cause.
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
        assertTrue(console, console.contains("(toast) 支付成功"));
        assertTrue(console.contains("voice alert to user 1: sent to 1 socket(s)"));
        // the shop screen came back on its orders tab: Back leads to the screen before the shop
        assertTrue(console.contains("> back\n== com.payment.www.MainActivity =="));
        // Wallet balance must be 1000 minus the 77 price, compared within 0.001 because the value
        // is a double.
        assertEquals(1000 - 77, State.d(server.state().user(1), "money"), 0.001);
        List<Map<String, Object>> orders = server.state().table("shop_orders");
        // The newest shop order must carry status2 equal to 2 after payment.
        assertEquals(2, State.i(orders.get(orders.size() - 1), "status2"));
    }
}
