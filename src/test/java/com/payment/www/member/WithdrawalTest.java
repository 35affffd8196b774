/*
 * Covers withdrawing money, the withdrawal record list and the management of withdrawal methods,
 * checking the toasts, the screens and the rows written to withdrawal_records and member_banks.
 * The three helpers open the withdrawal screen, submit an amount with its trade password, and read
 * whether a method row is ticked. The amount is always typed before the first confirm, which asks
 * for the password in the second step. The method test edits existing methods first, then adds a
 * new one by feeding a temporary image straight to the picture selector's listener.
 */
package com.payment.www.member;

import android.widget.ImageView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.payment.www.R;
import com.payment.www.activity.withdrawal.AddWithdrawalTypeActivity;
import com.payment.www.activity.withdrawal.WithdrawalActivity;
import com.payment.www.activity.withdrawal.WithdrawalManagerActivity;
import com.payment.www.activity.withdrawal.WithdrawlRecordActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import host.Device;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static backend.State.d;
import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J36 withdraw, J37 withdrawal records, J38 withdrawal methods. */
public class WithdrawalTest extends MemberBase {

    /**
     * This opens the withdrawal screen from the "my" tab and returns the device, so taps can be
     * chained.
     */
    Device withdrawal() {
        my().tapId("rll_yhtx").settle(800);
        assertEquals(WithdrawalActivity.class, top());
        return device;
    }

    /**
     * The first confirm takes the amount and opens the password step, and the second confirm
     * submits it. The one-second settle covers the request and the move to the record screen.
     */
    void withdraw(String amount, String pwd) {
        device.type("edit_amount", amount).tapId("bt_confirm");
        device.type("edit_pwd", pwd).tapId("bt_confirm");
        device.settle(1000);
    }

    /**
     * A row counts as ticked when its check image was created from the ic_quan_2 resource, which
     * is read through Robolectric's drawable shadow.
     */
    boolean checked(int row) {
        ImageView v = (ImageView) inRow("recyclerview", row, "iv_chcek");
        return shadowOf(v.getDrawable()).getCreatedFromResId() == R.mipmap.ic_quan_2;
    }

    // J36: fees follow the typed amount; empty, below-minimum and wrong-password tries are refused; the chosen method is paid
    @Test
    public void withdraw() {
        withdrawal();
        device.tapId("bt_confirm");
        assertEquals("请输入提现金额", Device.lastToast());
        // A lone "." is treated the same as no amount.
        device.type("edit_amount", ".").tapId("bt_confirm");
        assertEquals("请输入提现金额", Device.lastToast());
        // 5 is below the minimum of 10, so it is refused before any password step.
        device.type("edit_amount", "5").tapId("bt_confirm");
        assertEquals("最低提现金额为10", Device.lastToast());
        device.type("edit_amount", "100");
        // The fee and the net figure update as the amount is typed, without a confirm.
        assertEquals("0.6", text("service_money"));
        assertEquals("97.40", text("into_money"));

        device.tap("提现到支付宝");
        withdraw("100", "111111");
        assertEquals("交易密码错误", Device.lastToast());
        withdraw("100", "123456");
        assertEquals("提现成功", Device.lastToast());
        assertEquals(WithdrawlRecordActivity.class, top());
        Map<String, Object> w = last("withdrawal_records");
        // The chosen method's row id is sent as bank_id, here 2.
        assertEquals(2, i(w, "bank_id"));
        assertEquals("97.40", s(w, "actual"));
        // The full typed 100 leaves the 1000 wallet, not the 97.40 net.
        assertEquals(900.0, d(user(1), "money"), 0.001);

        // back: the reload selects the first method again, on screen and in what is sent
        device.back();
        // Coming back reloads the methods, and the first row is ticked again.
        assertTrue(checked(0));
        device.tap("购机款提现").settle(800);
        // The brackets make any stray space visible when the hint comparison fails. The hint shows
        // the 500.00 machine fund.
        assertEquals("[可提现金额：500.00]", "[" + ((android.widget.EditText) device.view("edit_amount")).getHint() + "]");
        withdraw("100", "123456");
        w = last("withdrawal_records");
        // After the reload the first method (id 1) is the one sent, type 2 marks the machine-fund
        // withdrawal, and money2 drops from 500 to 400.
        assertEquals(1, i(w, "bank_id"));
        assertEquals(2, i(w, "type"));
        assertEquals(400.0, d(user(1), "money2"), 0.001);
    }

    // J37: records by status, ten a page
    @Test
    public void records() {
        withdrawal().tap("提现记录").settle(800);
        assertEquals(WithdrawlRecordActivity.class, top());
        // The first page holds 10 of the 11 records, and loading more adds the last one.
        assertEquals(10, rows("recyclerview"));
        ((WithdrawlRecordActivity) device.top()).onLoadMore((RefreshLayout) device.view("refreshLayout"));  // pull up
        device.settle(1000);
        assertEquals(11, rows("recyclerview"));
        device.tap("已驳回").settle(800);
        // Each status tab reloads with only its own records, and the rejected one shows its
        // reason.
        assertEquals(1, rows("recyclerview"));
        assertTrue(shows("收款信息有误"));
        device.tap("已完成").settle(800);
        assertEquals(2, rows("recyclerview"));
        assertTrue(shows("-200.00"));
    }

    // J38: edit a card and a payment code (kept without a new upload); add the last way with an uploaded code
    @Test
    public void methods() throws Exception {
        withdrawal().tap("管理").settle(800);
        assertEquals(WithdrawalManagerActivity.class, top());
        device.tap("支付宝").settle(800);
        assertEquals(AddWithdrawalTypeActivity.class, top());
        // Submitting the edit form without a new upload keeps the stored code image. Only its path
        // is compared, because the scheme and host are stripped.
        device.tapId("bt_confirm").settle(800);
        assertEquals("提交成功", Device.lastToast());
        assertEquals("/static/alipay_code.png", s(server.state().row("member_banks", 2), "bank_code").replaceAll("^http://[^/]+", ""));
        device.tap("银行卡").settle(800);
        assertEquals("6225880012341234", text("et_card_no"));
        // After the bank name is cleared the form is refused before any request.
        device.tapId("iv_del_bank").tapId("bt_confirm");
        assertEquals("请输入银行名称", Device.lastToast());
        device.type("et_bank", "建设银行").tapId("bt_confirm").settle(800);
        assertEquals(WithdrawalManagerActivity.class, top());
        assertEquals("建设银行", s(server.state().row("member_banks", 1), "bank_name"));

        device.back();
        // The list shows the bank name with the card's last four digits, so 6225880012341234 gives
        // 1234.
        assertTrue(shows("建设银行(1234)"));
        device.tapId("image_add").settle(800);
        assertEquals(AddWithdrawalTypeActivity.class, top());
        // Checks run in order: a way must be chosen before a code is asked for.
        device.tapId("bt_confirm");
        assertEquals("请选择提现方式", Device.lastToast());
        // The way picker's confirm takes its default choice.
        device.tapId("tv_way").tap("确定");
        assertEquals("微信", text("tv_way"));
        device.tapId("bt_confirm");
        assertEquals("请选择收款码", Device.lastToast());
        device.tapId("tv_upload").settle(500);
        File png = File.createTempFile("code", ".png");
        // The four bytes only make the picked file non-empty.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        // The result goes straight to the selector's static listener, as if the user had picked
        // this file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Going back from the picker screen, the 1.5 s settle leaves time for the upload.
        device.back().settle(1500);
        device.tapId("bt_confirm").settle(800);
        assertEquals("提交成功", Device.lastToast());
        Map<String, Object> b = last("member_banks");
        assertEquals("微信", s(b, "name"));
        // The uploaded code is stored under a /files/ path, unlike the static path of the seeded
        // method.
        assertTrue(s(b, "bank_code").contains("/files/"));
        assertEquals(WithdrawalActivity.class, top());
        // With the new method there are three rows, and the add prompt is no longer shown.
        assertEquals(3, rows("recyclerview"));
        assertFalse(device.top().findViewById(R.id.text_add).isShown());
    }
}
