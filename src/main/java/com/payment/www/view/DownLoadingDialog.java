/*
 * Downloads a package file from the URL in the arguments, shows the percentage in a progress bar
 * and text, then asks the system to install it. onCreateView starts the transfer at once. OkHttp
 * streams the body to a file on its own thread, and each step is posted to the main thread through
 * the handler. Destroying the view cancels the call, and a cancelled call reports nothing. Any
 * other failure shows a toast and closes the dialog.
 */
package com.payment.www.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.bankschase.baselibrary.network.HttpUtil;
import com.payment.www.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update package (argument "url") with a progress bar, then opens the installer.
 */
public class DownLoadingDialog extends DialogFragment {
    /**
     * Carries work from the network thread to the main thread, where views and toasts are used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressBar pbProgress;
    private TextView tvProgress;
    /**
     * Kept so that onDestroyView can cancel the transfer.
     */
    private Call call;

    public static DownLoadingDialog newInstance(Bundle bundle) {
        DownLoadingDialog dialog = new DownLoadingDialog();
        dialog.setArguments(bundle);
        // The style is set here, before the dialog exists, so it takes effect on show.
        dialog.setStyle(STYLE_NO_TITLE, R.style.dialog);
        return dialog;
    }

    public void canCancel(boolean cancelable) {
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_view, container, false);
        pbProgress = view.findViewById(R.id.pb_progress);
        tvProgress = view.findViewById(R.id.tv_progress);
        // The download starts every time the view is created.
        download(getArguments() == null ? null : getArguments().getString("url"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
        }
    }

    private void download(String url) {
        // The application context outlives the fragment, so callbacks can still show toasts after
        // the fragment is gone.
        Context context = requireContext().getApplicationContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Uses the app's external downloads folder, or the cache folder when that is unavailable.
        // The file name is fixed, so each download overwrites the previous one.
        File apk = new File(dir != null ? dir : context.getCacheDir(), "update.apk");
        Request request;
        try {
            request = new Request.Builder().url(HttpUtil.resolve(url)).build();
        } catch (RuntimeException e) {
            fail(context);
            return;
        }
        call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancel from onDestroyView also arrives here. It is skipped, so no toast
                // appears after the dialog has closed.
                if (c.isCanceled()) {
                    return;
                }
                handler.post(() -> fail(context));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    // A non-2xx status is thrown as an IOException, so it takes the same failure
                    // path as a read error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp gives a content length of -1 when the server sends none, which keeps
                    // the percentage at 0 during the transfer.
                    long total = response.body().contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The percentage is worked out in long before narrowing to int. For
                        // example, 3,000,000 of 12,000,000 bytes gives 25.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // One post for each chunk read, and each read is at most 8192 bytes.
                        handler.post(() -> showProgress(percent));
                    }
                } catch (IOException e) {
                    // A read that fails because the call was cancelled shows no toast.
                    if (!c.isCanceled()) {
                        handler.post(() -> fail(context));
                    }
                    return;
                }
                // Reached only after the try block has closed the file, so the installer sees the
                // complete file.
                handler.post(() -> install(context, apk));
            }
        });
    }

    private void showProgress(int percent) {
        if (pbProgress != null) {
            pbProgress.setProgress(percent);
            tvProgress.setText(percent + "%");
        }
    }

    private void fail(Context context) {
        Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        // isAdded skips a fragment that has already been removed. dismissAllowingStateLoss still
        // works after the state has been saved.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    private void install(Context context, File apk) {
        // Fills the bar to 100, even when the length was unknown.
        showProgress(100);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from the application context. The read grant
        // lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // From Android N on, passing a file Uri to another app throws, so a FileProvider
            // content Uri is used. Its authority is the package name plus .fileprovider.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                    : Uri.fromFile(apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // If FileProvider has no mapping for the file or no app takes the intent, the saved
            // path is shown instead.
            Toast.makeText(context, "下载完成：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
