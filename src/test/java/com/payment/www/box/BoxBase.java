package com.payment.www.box;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.payment.www.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import host.Device;

/** Blind-box helpers (on a phone-sized screen, so that lists show their rows): the shell from the home grid, its tabs, row views and the wallet payment. */
@Config(qualifiers = "w360dp-h800dp")
abstract class BoxBase extends AppTest {

    /** Logged in (or not), then the home grid entry "盲盒" opens the blind-box shell. */
    Device box(boolean login) {
        server.state().table("notices").clear();
        if (login) loggedIn(); else start();
        tab(0);
        device.tap("盲盒");
        device.settle(800);
        return device;
    }

    void tab(int i) {
        ((BottomNavigationBar) device.view("bottom_navigation_bar")).selectTab(i);
        device.settle(500);
    }

    /** Taps the view with this id in the list row that shows text. */
    void tapInRow(String text, String id) {
        Application app = RuntimeEnvironment.getApplication();
        int rid = app.getResources().getIdentifier(id, "id", app.getPackageName());
        List<View> w = Device.windows();
        View v = find(w.get(w.size() - 1), text);
        if (v == null) throw new AssertionError("no row " + text + ": " + device.texts());
        while (v.findViewById(rid) == null) v = (View) v.getParent();
        device.click(v.findViewById(rid));
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View f = find(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The detail's 单开 button (winner rows carry the same id). */
    View single() {
        return ((ViewGroup) device.view("tv_lk").getParent()).getChildAt(0);
    }

    void search(String text) {
        device.type("ed_search", text).key("ed_search").settle(800);
    }

    /** Pays on PayActivity with the wallet and the trade password. */
    void payWallet() {
        ((RecyclerView) device.view("recyclerview")).scrollToPosition(3);
        device.settle(100).tap("钱包支付").tapId("tv_sure");
        device.type("edit_pwd", "123456").tapId("bt_confirm");
        device.settle(1000);
    }

    String text(String id) {
        return ((TextView) device.view(id)).getText().toString();
    }

    boolean shows(String text) {
        return device.texts().contains(text);
    }

    /** Whether the shell's tab page of this fragment class shows text. */
    boolean page(Class<?> tab, String text) {
        for (Fragment f : ((FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return find(f.getView(), text) != null;
        }
        throw new AssertionError("no tab " + tab);
    }

    Map<String, Object> user(int id) {
        return server.state().user(id);
    }

    Map<String, Object> row(String table, int id) {
        return server.state().row(table, id);
    }
}
