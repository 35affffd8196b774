package com.payment.www;

import static org.junit.Assert.assertEquals;

import host.Device;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void consentLeadsToMainActivity() {
        Device device = start();
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void loginShowsTheUser() {
        Device device = loggedIn();
        System.out.println(device.top() + "\n" + device.screen() + Device.lastToast());
    }
}
