package com.payment.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.State;
import host.Device;

import com.payment.www.AppTest;

import java.util.Map;

/** Helpers of the account tests: waiting for a text, the My tab, users made for one test. */
abstract class AccountBase extends AppTest {
    /** Lets time pass until the screen shows text (up to ~10 s of app time). */
    protected Device waitFor(String text) {
        for (int k = 0; k < 50 && !device.screen().contains(text); k++) device.settle(200);
        assertTrue("no \"" + text + "\" on screen:\n" + device.screen(), device.screen().contains(text));
        return device;
    }

    /** Closes the notice popup if it shows. */
    protected Device home() {
        device.settle(500);
        return device.texts().contains("我知道了") ? device.tap("我知道了") : device;
    }

    /** The My tab. */
    protected Device my() {
        return home().tap("我的");
    }

    /** Taps a view and expects this toast. */
    protected void toast(String idName, String expected) {
        device.tapId(idName).settle(1000);
        assertEquals(expected, Device.lastToast());
    }

    protected Map<String, Object> user(String mobile) {
        return server.state().userByAccount(mobile);
    }

    /** A fresh user for a test that changes or ends its account. */
    protected void addUser(String name, String mobile, String pwd) {
        server.state().insert("users", State.map("username", name, "nickname", name, "mobile", mobile,
                "password", pwd, "trade_password", "", "avatar", "/static/avatar.png", "level", 0, "money", 0.0,
                "money2", 0.0, "score", 0.0, "is_voice", 1, "auth_status", 0, "gender", 0, "pid", 1, "status", 1));
    }
}
