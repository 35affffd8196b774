package com.payment.www;

import android.os.Looper;

import backend.BackendServer;
import host.Device;

import org.junit.AfterClass;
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

    /** Starts the app from the launcher, accepts the privacy terms and lands on MainActivity. */
    protected Device start() {
        Device device = Device.launch();
        device.tap("同意");
        device.settle(2000);
        return device;
    }
}
