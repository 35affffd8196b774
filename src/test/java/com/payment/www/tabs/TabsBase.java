package com.payment.www.tabs;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.payment.www.AppTest;
import com.payment.www.R;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AAChartView;
import com.payment.www.view.AAChartCoreLib.AAChartCreator.AASeriesElement;

import java.util.Arrays;
import java.util.Map;

import host.Device;

/** Helpers of the tab and home/my screen tests: the logged-in user without the notice popup, tabs, pulls. */
abstract class TabsBase extends AppTest {

    Device user() {
        server.state().table("notices").clear();
        return loggedIn();
    }

    Device guest() {
        server.state().table("notices").clear();
        return start();
    }

    /** Selects a bottom tab of MainActivity (0 首页 … 4 我的). */
    void tab(int i) {
        ((BottomNavigationBar) device.view("bottom_navigation_bar")).selectTab(i);
        device.settle(500);
    }

    /** Opens a home grid entry by its name. */
    void open(String entry) {
        tab(0);
        device.tap(entry).settle(800);
    }

    boolean shows(String text) {
        return device.texts().contains(text);
    }

    /** Asserts the top window shows each text. */
    void sees(String... texts) {
        for (String t : texts) {
            if (!shows(t)) throw new AssertionError("no \"" + t + "\" in " + device.texts());
        }
    }

    /** Drags the list down (refresh) or up (load more), as a finger does. */
    void pull(boolean down) {
        View v = device.view("refreshLayout");
        if (!down) {
            RecyclerView list = device.view("recyclerview");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            device.settle(300);
        }
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = down ? 20 : v.getHeight() - 20, dy = down ? 300 : -300;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            device.settle(0);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 20, MotionEvent.ACTION_MOVE, x, y + dy * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        device.settle(1500);
    }

    Map<String, Object> me() {
        return server.state().user(1);
    }

    /** The first series' data of a chart, as text. */
    static String series(AAChartView chart) {
        return Arrays.toString(((AASeriesElement) chart.getOptions().series[0]).data);
    }

    /** A chart of a tab fragment of MainActivity. */
    AAChartView chart(Class<?> fragment) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) device.top()).getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment) return f.requireView().findViewById(R.id.AAChartView1);
        }
        throw new AssertionError(fragment);
    }
}
