package com.payment.www.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.payment.www.AppTest;

import host.Device;

import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** Helpers of the member, withdrawal, card-loan and prize-pool tests (a tall screen, so whole lists show). */
@Config(qualifiers = "w411dp-h1000dp")
abstract class MemberBase extends AppTest {

    /** Logged in through the My tab, the notice closed (it may come before or after), on the given tab. */
    Device tab(String phone, String pwd, String tab) {
        start();
        notice();
        device.tap("我的").tapId("iv_set");
        device.type("edit_amount", phone).type("edit_pwd", pwd).tapId("btn_sgin");
        device.settle(1500);
        notice();
        return device.tap(tab);
    }

    void notice() {
        if (device.texts().contains("我知道了")) device.tap("我知道了");
    }

    Device home() {
        return tab("13800000001", "123456", "首页");
    }

    Device my() {
        return tab("13800000001", "123456", "我的");
    }

    /** PayActivity: pick a way, confirm, enter the trade password. */
    void pay(String way, String pwd) {
        device.tap(way).tapId("tv_sure");
        device.type("edit_pwd", pwd).tapId("bt_confirm");
        device.settle(1500);
    }

    /** The view with this id inside row k of the list with listId. */
    View inRow(String listId, int k, String id) {
        View row = ((RecyclerView) device.view(listId)).getChildAt(k);
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    /** Items in the list's adapter (an empty view is not one). */
    int rows(String listId) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) device.view(listId)).getAdapter()).getData().size();
    }

    String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    boolean shows(String s) {
        return device.screen().contains(s);
    }

    Class<?> top() {
        return device.top().getClass();
    }

    Map<String, Object> user(int id) {
        return server.state().user(id);
    }

    Map<String, Object> last(String table) {
        List<Map<String, Object>> t = server.state().table(table);
        return t.get(t.size() - 1);
    }
}
