package com.payment.www;

import android.os.Looper;

import backend.BackendServer;
import host.Device;

import com.payment.www.view.BaseDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a fresh backend stand-in per test class, the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    protected Device device;

    @Before
    public void freshProcess() {
        BaseDialog.dialog = null;  // static, and a new process starts without it
    }

    @After
    public void endProcess() {
        if (device != null) device.close();
    }

    /** Starts the app from the launcher, accepts the privacy terms and lands on MainActivity. */
    protected Device start() {
        device = Device.launch();
        device.tap("同意");
        device.settle(2000);
        return device;
    }

    /** Starts the app and logs in with phone and password through the My tab and LoginActivity. */
    protected Device loggedIn(String phone, String password) {
        start();
        device.tap("我的");
        device.tapId("iv_set");
        device.type("edit_amount", phone).type("edit_pwd", password).tapId("btn_sgin");
        device.settle(1500);
        return device;
    }

    /** The first seeded user (13800000001 / 123456, trade password 123456). */
    protected Device loggedIn() {
        return loggedIn("13800000001", "123456");
    }
}
