/*
 * Checks BaseNetwork's three callbacks against the test server, and the JsonData and GsonUtil
 * defaults the screens rely on. call posts through an anonymous BaseNetwork whose callbacks each
 * append one line to calls, then settles the device so the reply is handled before the next call;
 * tests compare the list in order.
 */
package com.payment.www.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.AppTest;
import com.payment.www.util.AppUtil;

import host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** BaseNetwork's three routes through HttpUtil, and the JsonData / GsonUtil rules the screens rest on. */
public class BaseNetworkTest extends AppTest {
    /**
     * One entry per callback, in call order; JUnit makes a new instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private void call(JsonData params, boolean throwInOk) {
        call("index/config", params, throwInOk);
    }

    private void call(String path, JsonData params, boolean throwInOk) {
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData jsonData) {
                // Throwing here shows that a failure inside onBaseOK ends in onBaseFail, as the
                // third entry checks.
                if (throwInOk) throw new IllegalStateException("handler failed");
                calls.add("ok " + jsonData.optString("data"));
            }

            @Override
            public void onBaseError(String code, String message) {
                calls.add("error " + code + " " + message);
            }

            @Override
            public void onBaseFail(String failMsg, Exception exception) {
                calls.add("fail");
            }
        }.post(RuntimeEnvironment.getApplication(), "http://api.test.example/api/v1/" + path, params);
        // Settling lets the request and its callback run before call returns.
        new Device().settle(300);
    }

    @Test
    public void eachAnswerTakesItsRoute() {
        call(JsonData.newMap().put("name", "service_mobile"), false);
        call(JsonData.newMap().put("name", "no_such_key"), false);
        call(JsonData.newMap().put("name", "service_mobile"), true);
        // With the server stopped, the fourth call gets no answer and reaches onBaseFail.
        server.stop();
        call(JsonData.newMap().put("name", "service_mobile"), false);
        assertEquals("ok 4008001234", calls.get(0));
        assertEquals("error 400 配置项不存在", calls.get(1));
        assertEquals("fail", calls.get(2));
        assertEquals("fail", calls.get(3));
        assertEquals(4, calls.size());
    }

    @Test
    public void aLoginTheServerNoLongerKnowsIsSignedOut() {
        loggedIn();
        assertTrue(AppUtil.isLogin());
        // Clearing the server's tokens makes the stored login unknown to it; the call fails and
        // AppUtil.isLogin turns false.
        server.state().tokens.clear();
        call("center/user/info", JsonData.newMap(), false);
        assertEquals("fail", calls.get(0));
        assertFalse(AppUtil.isLogin());
    }

    @Test
    public void absentKeysAndEmptyListsHaveSafeValues() {
        // Missing keys and null give "" or the given default, optJson chains through missing keys
        // without throwing, and an empty array gives length 0.
        JsonData json = JsonData.create("{\"data\":{\"n\":3,\"list\":[]},\"x\":null}");
        assertEquals("", json.optString("missing"));
        assertEquals("", json.optString("x"));
        assertEquals(7, json.optInt("missing", 7));
        assertEquals(3, json.optJson("data").optInt("n"));
        assertEquals("", json.optJson("missing").optJson("deeper").optString("k"));
        assertEquals(0, json.optJson("data").optJson("list").optArrayOrNew().length());
        // GsonUtil.ToList returns an empty list for "" and for null, and the first one accepts
        // add.
        List<String> none = GsonUtil.ToList("", String.class);
        none.add("mutable");
        assertEquals(1, none.size());
        assertTrue(GsonUtil.ToList(null, Double.class).isEmpty());
        assertEquals(Double.valueOf(2.5), GsonUtil.ToList("[2.5]", Double.class).get(0));
    }
}
