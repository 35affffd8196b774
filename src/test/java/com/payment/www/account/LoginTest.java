/*
 * Exercises the login screens, one flow per test: password login, SMS code login, registration
 * with its two agreement links, password reset, and logging out then deleting an account.
 * openLogin reaches LoginActivity from the My tab without logging in, and the AccountBase helpers
 * check each toast in the order the forms validate their fields. SMS codes are read with
 * server.smsCode after a send has been tapped, and results are checked both on screen and in the
 * server's user rows. logOutAndDeleteAccount adds its own user first, so the deletion leaves the
 * users other tests log in with untouched.
 */
package com.payment.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import backend.State;

import com.payment.www.MainActivity;
import com.payment.www.activity.login.AgreementActivity;
import com.payment.www.activity.login.ForgetpasswordActivity;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.activity.login.RegisterActivity;
import com.payment.www.activity.user.SetActivity;
import com.payment.www.util.AppUtil;

import org.junit.Test;

/** J05–J09: log in (password, SMS code), register and the agreements, reset the password, log out, delete. */
public class LoginTest extends AccountBase {
    /**
     * Starts without a login; the settings icon on the My tab then opens LoginActivity, as the
     * assertion checks.
     */
    private void openLogin() {
        start();
        my();
        device.tapId("iv_set");
        assertEquals(LoginActivity.class, device.top().getClass());
    }

    @Test
    public void passwordLogin() {
        openLogin();
        // The login activity is kept so that after success the test can check it was finished and
        // not left under MainActivity.
        Activity login = device.top();
        toast("btn_sgin", "请输入账号");
        device.type("edit_amount", "13800000001");
        toast("btn_sgin", "请输入密码");
        device.type("edit_pwd", "000000");
        // A wrong password is tried before the right one so the server's wrong-password answer is
        // seen.
        toast("btn_sgin", "密码错误");
        device.type("edit_pwd", "123456");
        toast("btn_sgin", "登录成功");
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue("login left on the back stack", login.isFinishing() || login.isDestroyed());
        my();
        waitFor("积分余额:2000");   // the token went out with center/user/info
        assertTrue(device.texts().contains("张三"));
    }

    @Test
    public void smsCodeLogin() {
        openLogin();
        device.tap("验证码登录");
        // A ten-digit number gives the phone-format toast, an unknown eleven-digit number the
        // not-registered toast, and only a known number gets a code sent.
        device.type("edit_amount", "1380000000");
        toast("tv_yzm", "请输入正确的手机号码");
        device.type("edit_amount", "13900000000");
        toast("tv_yzm", "该手机号未注册");
        device.type("edit_amount", "13800000002");
        toast("tv_yzm", "发送成功");
        // After a send the code button shows a countdown whose text ends with the retry suffix.
        assertTrue(((TextView) device.view("tv_yzm")).getText().toString().endsWith("s后重新获取"));
        device.type("edit_pwd", "x1");
        toast("btn_sgin", "验证码错误");
        device.type("edit_pwd", server.smsCode("13800000002"));
        toast("btn_sgin", "登录成功");
        my();
        waitFor("李四");
    }

    @Test
    public void registerAndAgreements() {
        openLogin();
        device.tapId("tv_register");
        TextView agree = device.view("tv_agree");
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The second span must end where the text ends, so the whole privacy-policy title is
        // inside the link; spans[0] and spans[1] are taken to be the service agreement and the
        // privacy policy, matching pages.
        assertEquals("《用户隐私权政策》 fully linked", text.length(), text.getSpanEnd(spans[1]));
        String[] pages = {"用户服务协议", "用户隐私权政策"};
        // Each span opens AgreementActivity, whose WebView data must contain the matching title;
        // back returns to the register form for the next span.
        for (int k = 0; k < 2; k++) {
            spans[k].onClick(agree);
            device.settle(1000);
            assertEquals(AgreementActivity.class, device.top().getClass());
            WebView web = device.view("web_view");
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(pages[k]));
            device.back();
        }
        toast("btn_sure", "请输入用户名");
        device.type("ed_accout", "赵六").type("ed_phone", "13900000009");
        device.tapId("tv_yzm").settle(1000);
        device.type("ed_yzm", server.smsCode("13900000009")).type("ed_paw", "abc123").type("ed_paw_to", "abc123");
        // Validation runs name first, then, once code and passwords are filled, the recommender,
        // then the agreement checkbox.
        toast("btn_sure", "请输入推荐人手机号");
        device.type("ed_recommender", "13900000008");
        toast("btn_sure", "请勾选《用户服务协议》《用户隐私权政策》");
        device.tapId("cb_choic");
        device.tapId("btn_sure").settle(1000);   // unknown recommender: refused, nothing shown
        assertEquals(RegisterActivity.class, device.top().getClass());
        // No user row exists for the new number, so the refused registration created nothing.
        assertNull(user("13900000009"));
        device.type("ed_recommender", "13800000001");
        toast("btn_sure", "注册成功");
        assertEquals(LoginActivity.class, device.top().getClass());
        // The recommender's number belongs to the user with id 1, which this pid check relies on.
        assertEquals(1, State.i(user("13900000009"), "pid"));
        device.type("edit_amount", "13900000009").type("edit_pwd", "abc123");
        toast("btn_sgin", "登录成功");
    }

    @Test
    public void forgottenPassword() {
        openLogin();
        device.tap("忘记密码?");
        assertEquals(ForgetpasswordActivity.class, device.top().getClass());
        device.type("ed_phone", "13800000003");
        toast("tv_yzm", "发送成功");
        // A mismatched confirmation is tried first so the mismatch toast is seen.
        device.type("ed_yzm", server.smsCode("13800000003")).type("ed_paw", "222222").type("ed_paw_to", "222223");
        toast("btn_sure", "两次输入密码不一致");
        device.type("ed_paw_to", "222222");
        toast("btn_sure", "修改成功");
        assertEquals(LoginActivity.class, device.top().getClass());
        // The old password must now fail and the new one log in.
        device.type("edit_amount", "13800000003").type("edit_pwd", "111111");
        toast("btn_sgin", "密码错误");
        device.type("edit_pwd", "222222");
        toast("btn_sgin", "登录成功");
    }

    @Test
    public void logOutAndDeleteAccount() {
        // A user only this test uses, since its account is deleted at the end.
        addUser("赵七", "13900000007", "777777");
        loggedIn("13900000007", "777777");
        my();
        device.tapId("iv_set");
        assertEquals(SetActivity.class, device.top().getClass());
        // Logout is confirmed through tv_sure and leaves AppUtil.isLogin false.
        device.tap("退出登录").tapId("tv_sure");
        assertEquals(LoginActivity.class, device.top().getClass());
        assertFalse(AppUtil.isLogin());
        device.type("edit_amount", "13900000007").type("edit_pwd", "777777");
        toast("btn_sgin", "登录成功");
        my();
        device.tapId("iv_set").tap("注销账号").tapId("tv_sure").settle(1000);
        assertEquals("注销成功", host.Device.lastToast());
        assertEquals(LoginActivity.class, device.top().getClass());
        assertFalse(AppUtil.isLogin());
        device.type("edit_amount", "13900000007").type("edit_pwd", "777777");
        // After deletion the same credentials give the account-not-found toast.
        toast("btn_sgin", "账号不存在");
    }
}
