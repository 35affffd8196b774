package com.payment.www;

import android.os.Looper;

import backend.BackendServer;
import host.Device;

import com.payment.www.util.AppUtil;
import com.payment.www.view.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh backend stand-in per test, the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;


    protected Device device;

    @Before
    public void freshProcess() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getPort());
        Device.serverBusy = server::busy;
        BaseDialog.dialog = null;  // statics: a new process starts without them
        AppUtil.setLoginInfo(null);
    }

    @After
    public void endProcess() {
        if (device != null) device.close();
        server.stop();
    }

    /** Starts the app from the launcher, accepts the privacy terms and lands on MainActivity. */
    protected Device launch() {
        device = Device.launch();
        device.tap("同意");
        device.settle(2000);
        return device;
    }

    /** launch(), then closes the notice that pops up once per user. */
    protected Device start() {
        launch();
        closeNotice();
        return device;
    }

    private void closeNotice() {
        if (device.texts().contains("我知道了")) device.tap("我知道了");
    }

    /** Starts the app and logs in with phone and password through the My tab and LoginActivity. */
    protected Device loggedIn(String phone, String password) {
        start();
        device.tap("我的");
        device.tapId("iv_set");
        device.type("edit_amount", phone).type("edit_pwd", password).tapId("btn_sgin");
        device.settle(1500);
        closeNotice();
        return device;
    }

    /** The first seeded user (13800000001 / 123456, trade password 123456). */
    protected Device loggedIn() {
        return loggedIn("13800000001", "123456");
    }
}
