/*
 * Keeps login state as a token in the base library's preference file. The user is cached in a
 * static field and loaded lazily from its JSON in the same file. prefs hands every reader and
 * writer here, and SearchHistoryData, the same file, so exitLogin can clear token, user and
 * history together. The remaining methods are stateless helpers for dialing, the keyboard, touch
 * tests, dates, durations, versions, phone masking and thumbnails.
 */
package com.payment.www.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bankschase.baselibrary.BaseApplication;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.SdkUtil;
import com.payment.www.bean.UserInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Login state, the cached user, the app's preferences (the base library's file) and small helpers.
 */
public class AppUtil {
    public static final String KEY_USER_INFO = "preferences_key_user_info";
    /**
     * A process-wide cache; it stays null until set or first read from preferences, and logout
     * resets it.
     */
    private static UserInfoBean userInfo;

    /**
     * A null context falls back to the application context, so the int and boolean helpers still
     * reach the same file.
     */
    static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : BaseApplication.getContext();
        return c.getSharedPreferences(SdkUtil.PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        // Logged in means only that a non-empty token string is stored.
        return !TextUtils.isEmpty(SdkUtil.sharedPreferencesGetString("token"));
    }

    public static void setLoginInfo(UserInfoBean info) {
        // Sets only the in-memory cache; KEY_USER_INFO is not written here, so the value lasts
        // until the process ends or logout.
        userInfo = info;
    }

    /** The cached user, else the stored one; null when logged out. */
    public static UserInfoBean getUserInfo() {
        // Checked first, so a logged-out state yields null even when a cached user remains.
        if (!isLogin()) {
            return null;
        }
        if (userInfo == null) {
            String json = SdkUtil.sharedPreferencesGetString(KEY_USER_INFO);
            if (!TextUtils.isEmpty(json)) {
                userInfo = GsonUtil.ToBean(json, UserInfoBean.class);
            }
        }
        return userInfo;
    }

    /** Clears the token, the cached user and the search history. */
    public static void exitLogin(Context context) {
        // The cache is dropped first so getUserInfo cannot return the old user; the token and the
        // user JSON are removed in one apply.
        userInfo = null;
        prefs(context).edit().remove("token").remove(KEY_USER_INFO).apply();
        SearchHistoryData.clearAll(context);
    }

    public static void sharedPreferencesPutString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void sharedPreferencesRemoveValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void sharedPreferencesPutInt(String key, int value) {
        prefs(null).edit().putInt(key, value).apply();
    }

    public static int sharedPreferencesGetInt(String key, int def) {
        return prefs(null).getInt(key, def);
    }

    public static void sharedPreferencesPutBoolean(String key, boolean value) {
        prefs(null).edit().putBoolean(key, value).apply();
    }

    public static boolean sharedPreferencesGetBoolean(String key, boolean def) {
        return prefs(null).getBoolean(key, def);
    }

    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        SdkUtil.hideSoftInput(activity);
    }

    public static void hideSoftInputFromWindow(Activity activity) {
        SdkUtil.hideSoftInput(activity);
    }

    /** Whether the touch falls inside the view. */
    public static boolean isTouchView(MotionEvent event, View view) {
        // Both edges count as inside: for a view at screen x 100 with width 50, raw x 100 and 150
        // hit, while 151 misses.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX(), y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static String getTime(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and cannot
        // be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getWeekOfDate(Date date) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first names.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Whether the server's version (e.g. "1.2.0") is newer than the installed one. */
    public static boolean needUpdate(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String current;
        try {
            Context c = BaseApplication.getContext();
            current = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return false;
        }
        String[] a = version.trim().split("\\."), b = (current == null ? "" : current).split("\\.");
        // Parts compare numerically from left to right, with absent parts counted as 0. Server
        // "1.10" against installed "1.9" gives 10 > 9, so true; "1.2.0" against "1.2" is equal, so
        // false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0, y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            // Non-digits are dropped first, so "3beta" gives 3; an empty or overlong result falls
            // back to 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Milliseconds of a date text in the pattern; 0 when it does not parse. */
    public static long date2TimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Seconds as "d天HH:mm:ss" (days only when there are any). */
    public static String dealTime(long seconds) {
        // For example, 90061 is 1 day, 1 hour, 1 minute and 1 second, so it gives "1天01:01:01";
        // 3661 gives "01:01:01".
        long day = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        return day > 0 ? day + "天" + hms : hms;
    }

    /** 138****8000 */
    public static String getHidePhoneNumber(String phone) {
        // Null or shorter input comes back unchanged; longer input keeps everything from index 7
        // on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A small bitmap of the drawable for a share thumbnail. */
    public static Bitmap getShareBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 120;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 120;
        // Only shrinks, fitting the longer side into 120: a 480x240 drawable scales by 0.25 to
        // 120x60, while a 60x40 one stays 60x40.
        float scale = Math.min(1f, 120f / Math.max(w, h));
        // Each side is at least 1 pixel, since createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
