/*
 * Routes navigation entries to screens by jump id, and offers a bottom wheel picker and a
 * JSON-based deep copy. A jump id indexes SCREENS directly. Id 100 opens a web page, and id 1
 * brings up the main screen and posts an RxBus event. Screens behind a login check send logged-out
 * users to LoginActivity instead. Every start goes through start, which adds NEW_TASK when the
 * context is not an Activity.
 */
package com.payment.www.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bankschase.baselibrary.baserx.RxBus;
import com.google.gson.Gson;
import com.payment.www.MainActivity;
import com.payment.www.R;
import com.payment.www.activity.WebActivity;
import com.payment.www.activity.blindbox.MhMainActivity;
import com.payment.www.activity.cardloan.CardLoanActivity;
import com.payment.www.activity.communityy.ReleaseActivity;
import com.payment.www.activity.communityy.SchoolActivity;
import com.payment.www.activity.home.MarketActivity;
import com.payment.www.activity.home.MerchantActivity;
import com.payment.www.activity.home.RankingListActivity;
import com.payment.www.activity.home.SignInActivity;
import com.payment.www.activity.home.TaskActivity;
import com.payment.www.activity.login.LoginActivity;
import com.payment.www.activity.member.MemberActivity;
import com.payment.www.activity.my.HelpActivity;
import com.payment.www.activity.my.ShareActivity;
import com.payment.www.activity.point.PointExchangeActivity;
import com.payment.www.activity.pos.DepositRecordActivity;
import com.payment.www.activity.pos.PosMainActivity;
import com.payment.www.activity.pos.PosShopActivity;
import com.payment.www.activity.pos.PosTransactionsActivity;
import com.payment.www.activity.pos.PosTransferDialogActivity;
import com.payment.www.activity.prizepool.PrizePoolActivity;
import com.payment.www.activity.prizepool.TurntableActivity;
import com.payment.www.activity.shop.ShopMainActivity;
import com.payment.www.bean.NavigationBean;

import java.util.ArrayList;
import java.util.List;

public class MyUtil {
    /** Jump id of a web page entry (NavigationBean.url). */
    public static final int JUMP_WEB = 100;
    /** Screens by jump id (jump_id of the "navigation" rows in stubs/backend/resources/seed.json); index 0 and 1 (community tab) have none. */
    private static final Class<?>[] SCREENS = {null, null, ShopMainActivity.class, MhMainActivity.class,
            PosMainActivity.class, PointExchangeActivity.class, MemberActivity.class, CardLoanActivity.class,
            PrizePoolActivity.class, SignInActivity.class, MarketActivity.class, MerchantActivity.class,
            RankingListActivity.class, TaskActivity.class, PosTransactionsActivity.class,
            DepositRecordActivity.class, PosTransferDialogActivity.class, ShareActivity.class,
            ReleaseActivity.class, TurntableActivity.class, SchoolActivity.class, PosShopActivity.class,
            HelpActivity.class};

    /** Opens the screen of a navigation entry (home grids, menus, banners, task rows). */
    public static void jumFun(NavigationBean bean, Context context) {
        if (bean == null) {
            return;
        }
        // Web entries use the name and url; every other id goes to the int overload.
        if (bean.getJump_id() == JUMP_WEB) {
            WebActivity.starWebActivity(context, bean.getName(), bean.getUrl());
            return;
        }
        jumFun(bean.getJump_id(), context);
    }

    public static void jumFun(int jumpId, Context context) {
        // Id 1 has no screen of its own. MainActivity is brought to the front, with CLEAR_TOP
        // removing the screens above it and SINGLE_TOP reusing it. The id is then posted under the
        // tag "jumFun" for subscribers.
        if (jumpId == 1) {
            // community tab of the main screen
            if (!(context instanceof MainActivity)) {
                start(context, new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
            RxBus.getInstance().post("jumFun", jumpId);
            return;
        }
        // Ids below 2, 100 passed in directly, and anything from 23 up are ignored.
        if (jumpId < 2 || jumpId >= SCREENS.length) {
            return;
        }
        // Only ids 2, 3, 20 and 22 open without a token. For example, id 9 while logged out starts
        // LoginActivity, while id 22 always opens HelpActivity.
        boolean needLogin = jumpId != 2 && jumpId != 3 && jumpId != 20 && jumpId != 22;
        Class<?> screen = needLogin && !AppUtil.isLogin() ? LoginActivity.class : SCREENS[jumpId];
        start(context, new Intent(context, screen));
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
        // added there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receives the picker view and the chosen index into the list that was passed in.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /** A bottom sheet with a wheel of the options; 确定 hands back the chosen position. */
    public static void alertBottomWheelOption(Context context, List<String> list, OnWheelViewClick click) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = wheelButton(context, "取消", Gravity.START);
        TextView sure = wheelButton(context, "确定", Gravity.END);
        // Zero width with equal weights splits the bar in half, with cancel on the left and
        // confirm on the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        NumberPicker picker = new NumberPicker(context);
        // The displayed strings stand for the numbers 0 to size - 1, so the picker value is the
        // list index.
        picker.setDisplayedValues(list.toArray(new String[0]));
        picker.setMinValue(0);
        picker.setMaxValue(list.size() - 1);
        // No wrapping, so scrolling stops at the first and last option.
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so the keyboard stays down and
        // values cannot be typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addView(bar);
        root.addView(picker);
        cancel.setOnClickListener(v -> dialog.dismiss());
        sure.setOnClickListener(v -> {
            // Closes first, then reports picker.getValue(), the index into the list.
            dialog.dismiss();
            click.onClick(picker, picker.getValue());
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static TextView wheelButton(Context context, String text, int gravity) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(gravity);
        int pad = DimensionConvert.dip2px(context, 15);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** A copy of the list whose elements are copies too (through their JSON). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        Gson gson = new Gson();
        List<T> copy = new ArrayList<>();
        for (T item : src) {
            // Each item goes to JSON and back as its runtime class, giving a new object. Nulls
            // stay null, and fields Gson skips, such as transient ones, come back at their
            // defaults.
            copy.add(item == null ? null : (T) gson.fromJson(gson.toJson(item), item.getClass()));
        }
        return copy;
    }
}
