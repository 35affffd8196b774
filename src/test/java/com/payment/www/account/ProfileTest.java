/*
 * Covers the settings and profile screens: changing the login password, trade password and phone
 * number, uploading an avatar, changing the nickname, and real-name verification. Most tests reach
 * their screen through settings, which logs in and opens a settings row by its text, then walk the
 * form's validation toasts in order and end by reading the changed field from the server's user
 * row. The avatar test writes a small PNG and hands it to the image picker's result listener
 * directly instead of driving a picker screen.
 */
package com.payment.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import backend.State;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.payment.www.activity.login.ChangePassworkActivity;
import com.payment.www.activity.user.RealNameActivity;
import com.payment.www.activity.user.SetNicknameActivity;
import com.payment.www.activity.user.UserDataActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** J10–J15: login password, trade password, phone, profile and avatar, nickname, real-name verification. */
public class ProfileTest extends AccountBase {
    /**
     * Logs in as the given user, opens the My tab, then the settings page and the row whose text
     * equals row, so callers must pass the exact row label.
     */
    private void settings(String phone, String pwd, String row) {
        loggedIn(phone, pwd);
        my();
        device.tapId("iv_set").tap(row);
    }

    @Test
    public void changeLoginPassword() {
        settings("13800000002", "654321", "修改登录密码");
        assertEquals(ChangePassworkActivity.class, device.top().getClass());
        // The phone field comes filled with the logged-in user's number.
        assertEquals("13800000002", ((TextView) device.view("ed_phone")).getText().toString());
        toast("tv_yzm", "发送成功");
        // A wrong code with matching valid passwords leaves only the code check to fail.
        device.type("ed_yzm", "x1").type("ed_paw", "765432").type("ed_paw_to", "765432");
        toast("btn_sure", "验证码错误");
        device.type("ed_yzm", server.smsCode("13800000002"));
        toast("btn_sure", "修改成功");
        // The row's password equals the value typed, so the change is stored as entered.
        assertEquals("765432", State.s(user("13800000002"), "password"));
    }

    @Test
    public void changeTradePassword() {
        settings("13800000003", "111111", "修改交易密码");
        toast("tv_yzm", "发送成功");
        // Checks come in order: the mismatch first, then, with a matching five-digit pair, the
        // six-digit rule.
        device.type("ed_yzm", server.smsCode("13800000003")).type("ed_paw", "135790").type("ed_paw_to", "135791");
        toast("btn_sure", "两次输入密码不一致");
        device.type("ed_paw", "13579").type("ed_paw_to", "13579");
        toast("btn_sure", "请输入6位数密码");
        device.type("ed_paw", "135790").type("ed_paw_to", "135790");
        toast("btn_sure", "修改成功");
        assertEquals("135790", State.s(user("13800000003"), "trade_password"));
    }

    @Test
    public void changePhone() {
        settings("13800000002", "654321", "修改手机号");
        // Another user's number with a valid code for it is refused as taken; the correct login
        // password is typed so only the number is at issue.
        device.type("ed_phone", "13800000001");
        toast("tv_yzm", "发送成功");
        device.type("ed_yzm", server.smsCode("13800000001")).type("ed_paw", "654321");
        toast("btn_sure", "该手机号已被使用");
        device.type("ed_phone", "13900000022");
        toast("tv_yzm", "发送成功");
        // A free number with a valid code but a wrong password reaches the login-password check.
        device.type("ed_yzm", server.smsCode("13900000022")).type("ed_paw", "000000");
        toast("btn_sure", "登录密码错误");
        device.type("ed_paw", "654321");
        toast("btn_sure", "手机号修改成功");
        // The row is now found by the new number and still carries the same nickname.
        assertEquals("李四", State.s(user("13900000022"), "nickname"));
    }

    @Test
    public void profileAndAvatar() throws Exception {
        loggedIn();
        my();
        device.tapId("ll_userdata");
        assertEquals(UserDataActivity.class, device.top().getClass());
        waitFor("已认证");
        assertTrue(device.texts().contains("13800000001"));
        // A 4×4 ARGB PNG written to a temp file is the image uploaded.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tap must come before the listener call below, since that call goes through
        // PictureSelectionConfig.listener as the screen leaves it.
        device.tapId("ll_header");
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setRealPath(png.getPath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));   // the picker's answer
        device.settle(1500);
        assertEquals("修改成功", host.Device.lastToast());
        String avatar = State.s(user("13800000001"), "avatar");
        // The stored avatar must be a .png path under /files/, showing the upload was saved and
        // the user row updated.
        assertTrue(avatar, avatar.contains("/files/") && avatar.endsWith(".png"));
    }

    @Test
    public void changeNickname() {
        loggedIn("13800000002", "654321");
        my();
        device.tapId("ll_userdata");
        waitFor("李四");
        device.tapId("ll_name");
        assertEquals(SetNicknameActivity.class, device.top().getClass());
        // Clearing the field first makes the empty-nickname toast appear.
        device.type("ed_nickname", "");
        toast("btn_sure", "请输入昵称");
        device.type("ed_nickname", "李小龙");
        toast("btn_sure", "修改成功");
        // Success returns to UserDataActivity, which then shows the new nickname.
        assertEquals(UserDataActivity.class, device.top().getClass());
        waitFor("李小龙");
        assertEquals("李小龙", State.s(user("13800000002"), "nickname"));
    }

    @Test
    public void realNameVerification() {
        loggedIn("13800000003", "111111");
        my();
        device.tapId("ll_userdata");
        waitFor("未认证");
        device.tapId("ll_realName");
        assertEquals(RealNameActivity.class, device.top().getClass());
        device.type("ed_name", "");
        toast("btn_sure", "请输入姓名");
        device.type("ed_name", "王五").type("tv_num", "");
        toast("btn_sure", "请输入身份证号码");
        // A five-character number gives the format toast; the eighteen-character one ending in X
        // passes.
        device.type("tv_num", "12345");
        toast("btn_sure", "身份证号格式错误");
        // tv_women picks the female option, which the server stores as gender 2.
        device.type("tv_num", "11010519920304561X").tapId("tv_women");
        toast("btn_sure", "认证成功");
        waitFor("已认证");
        assertEquals(2, State.i(user("13800000003"), "gender"));
        device.tapId("ll_realName");   // the card comes back as identity_card
        assertEquals("11010519920304561X", ((TextView) device.view("tv_num")).getText().toString());
        // Once verified, btn_sure is GONE, so the screen offers no second submission.
        assertEquals(View.GONE, device.top().findViewById(com.payment.www.R.id.btn_sure).getVisibility());
    }
}
