/*
 * Robolectric journey tests built on AppTest, each with a fresh backend. They cover first-launch
 * consent and its persistence across a relaunch, the splash starting the home screen once, and
 * refusal ending the app. They also cover the five tabs and the once-only notice, forced and
 * optional updates, voice alerts, and every home-screen entry opening its activity. Several tests
 * close the device and reset BaseDialog.dialog to simulate a new process that keeps stored
 * preferences.
 */
package com.payment.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.payment.www.view.BaseDialog;

import host.Device;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Map;

/** J01–J04: the start, the shell, voice alerts and the navigation routes. */
public class StartTest extends AppTest {

    @Test
    public void consentIsAskedOnceThenTheHomeTabShowsTheBackendsData() {
        launch();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(device.screen().contains("热门商品"));
        // Relaunch with stored consent; the static dialog is cleared as a new process would find
        // it.
        device.close();
        BaseDialog.dialog = null;
        device = Device.launch();
        // Checked straight after launch, before settling, that no consent dialog with its refuse
        // button is shown.
        assertFalse(device.screen().contains("不同意"));
        device.settle(2000);
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void theHomeScreenOpensOnceWhenTheSplashGetsItsFocusBack() {
        device = Device.launch();
        Activity splash = device.top();
        device.tap("同意");
        // Called by hand to reproduce the focus returning after the consent dialog closes, which
        // must not start a second home screen.
        splash.onWindowFocusChanged(true);  // the closed consent dialog hands the focus back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int homes = 0;
        // Drains every started-activity intent Robolectric recorded and counts those aimed at
        // MainActivity.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(i.getComponent().getClassName())) homes++;
        }
        assertEquals(1, homes);
    }

    @Test
    public void refusingConsentEndsTheApp() {
        device = Device.launch();
        SecurityManager before = System.getSecurityManager();
        final int[] exit = {-1};
        // Security manager that permits everything except exit, recording the status and throwing
        // so System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            device.view("bt_cancel").performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        // The refuse button must exit with status 0 and leave the activity finishing.
        assertEquals(0, exit[0]);
        assertTrue(device.top().isFinishing());
    }

    @Test
    public void fiveTabsAndTheNoticePopsUpOnce() {
        launch();
        assertTrue(device.texts().contains("平台公告"));
        device.tap("我知道了");
        for (String tab : new String[]{"社区", "收益", "业绩", "我的", "首页"}) {
            device.tap(tab);
        }
        // After visiting every tab while logged out, the login prompt must be on screen.
        assertTrue(device.screen().contains("请先登录"));
        device.close();
        BaseDialog.dialog = null;
        device = Device.launch();
        device.settle(2000);
        // After a relaunch the notice does not appear again.
        assertFalse(device.screen().contains("平台公告"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> version() {
        // Live config map of the backend; edits apply to the app's next version check.
        return (Map<String, Object>) server.state().config.get("version");
    }

    @Test
    public void aForcedUpdateThatIsCancelledClosesTheApp() {
        // A newer version with is_force set makes the update mandatory, so cancelling must toast
        // and close the app.
        version().put("version", "9.9.9");
        version().put("is_force", 1);
        version().put("content", "必须更新");
        start();
        assertTrue(device.screen().contains("必须更新"));
        device.tapId("btn_dialog_cancel");
        assertEquals("您版本过低，不符合运行要求，请更新！", Device.lastToast());
        assertTrue(device.top() == null || device.top().isFinishing());
    }

    @Test
    public void anOptionalUpdateDownloadsThePackage() {
        version().put("version", "1.2.0");
        version().put("content", "新版本");
        // Storage permissions are granted up front so the download is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        device.tap("立即更新");
        device.settle(3000);
        Intent install = null;
        // The last ACTION_VIEW intent aimed outside the app is taken as the installer launch and
        // must carry the APK MIME type.
        for (Intent i : device.otherIntents()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) install = i;
        }
        assertNotNull("installer opened: " + device.otherIntents() + "\n" + device.screen(), install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aPushWhileLoggedOutPlaysNothing() {
        start();
        // With nobody logged in, the server must send the alert to no socket.
        assertEquals(0, server.voiceAlert(1));
        device.settle(1000);
        assertEquals(MainActivity.class, device.top().getClass());
        ShadowMediaPlayer shadow = Shadow.extract(((MainActivity) device.top()).mMediaPlayer);
        // The media player never received a data source, so nothing was played.
        assertEquals(null, shadow.getDataSource());
    }

    @Test
    @Config(qualifiers = "w411dp-h1600dp")
    public void aWalletPaymentPlaysTheVoiceAlertForTheLoggedInUser() {
        loggedIn();
        MainActivity main = (MainActivity) device.top();
        device.settle(11000);  // the client re-sends its user id 10 s after the server did not know it
        device.tap("首页").tap("商城").settle(1500);
        device.tap("台灯").settle(1000);
        device.tap("立即购买").settle(1500);
        device.tapId("btn_sure").settle(1000);
        device.tap("钱包支付").tap("确认支付").type("edit_pwd", "123456").tap("确定").settle(1000);
        assertEquals("支付成功", Device.lastToast());
        String audio = "http://127.0.0.1:" + server.getPort() + "/static/voice/pay.wav";
        ShadowMediaPlayer shadow = Shadow.extract(main.mMediaPlayer);
        // The payment alert must load pay.wav from the backend's static path.
        assertEquals(DataSource.toDataSource(audio), shadow.getDataSource());
        shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);  // as a real player
        assertEquals(1, server.voiceAlert(1));  // a second alert while the first one is loaded
        device.settle(300);
        shadow.invokeCompletionListener();
        assertEquals(1, server.voiceAlert(1));  // and a third once it has played
        device.settle(300);
        // After the alerts the player must be left in the prepared state.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadow.getState());
    }

    @Test
    public void everyNavigationEntryOpensItsScreen() {
        loggedIn();
        // Pairs of entry label and expected activity simple name; the label doubles as the
        // assertion message.
        String[][] routes = {
                {"商城", "ShopMainActivity"}, {"盲盒", "MhMainActivity"}, {"我的机具", "PosMainActivity"},
                {"积分兑换", "PointExchangeActivity"}, {"会员中心", "MemberActivity"}, {"卡贷返佣", "CardLoanActivity"},
                {"奖金池", "PrizePoolActivity"}, {"签到", "SignInActivity"}, {"市场", "MarketActivity"},
                {"我的商户", "MerchantActivity"}, {"排行榜", "RankingListActivity"}, {"每日任务", "TaskActivity"},
                {"交易记录", "PosTransactionsActivity"}, {"押金返还", "DepositRecordActivity"},
                {"机具划拨", "PosTransferDialogActivity"}, {"推广分享", "ShareActivity"}, {"发布动态", "ReleaseActivity"},
                {"幸运转盘", "TurntableActivity"}, {"商学院", "SchoolActivity"}, {"机具商城", "PosShopActivity"},
                {"帮助中心", "HelpActivity"}};
        for (String[] route : routes) {
            device.tap("首页");
            device.tap(route[0]);
            assertEquals(route[0], route[1], device.top().getClass().getSimpleName());
            // Finishing the opened screen returns to MainActivity before the next route is tried.
            device.top().finish();
            device.settle(200);
        }
        device.tap("首页");
        device.tap("社区");
        // The community tab is checked last, by its 推荐 text.
        assertTrue(device.screen().contains("推荐"));
    }
}
