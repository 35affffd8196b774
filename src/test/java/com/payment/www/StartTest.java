package com.payment.www;

import static org.junit.Assert.assertEquals;

import host.Device;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void consentLeadsToMainActivity() {
        Device device = start();
        System.out.println(device.screen());
        assertEquals(MainActivity.class, device.top().getClass());
    }
}
