package com.bankschase.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bankschase.baselibrary.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * System helpers: status bar, soft keyboard, the base library's preferences, saving images.
 */
public class SdkUtil {
    /** The preferences file of the base library (login token under "token"). */
    public static final String PREFS = "baselibrary";

    /** dark: dark status bar text (for light bars); false gives light text. */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void sharedPreferencesPutString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** "" when absent. */
    public static String sharedPreferencesGetString(String key) {
        return prefs().getString(key, "");
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes the bitmap to the app's pictures folder as PNG for ".png", else JPEG, and returns
     * the file's path (null on failure). scan: also make it known to the system gallery.
     */
    public static String saveGallery(Context context, Bitmap bitmap, boolean scan, String ext) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, System.currentTimeMillis() + ext);
        boolean png = ".png".equalsIgnoreCase(ext);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            Log.e("SdkUtil", "saveGallery", e);
            return null;
        }
        if (scan) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
        return file.getAbsolutePath();
    }
}
