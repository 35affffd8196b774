/*
 * Shared loading indicator held in a static field. getInstance returns the current dialog or
 * creates one, and mShow adds it to a FragmentManager with an optional message. dismissDialog or
 * onDestroy clears the flag and the static reference, so the next getInstance builds a fresh
 * dialog. The showRequested flag covers the gap between committing the add and the fragment
 * becoming added.
 */
package com.payment.www.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.payment.www.R;

/**
 * The one loading indicator of the app: getInstance() gives the shown one, or a new one.
 */
public class LoadingDialog extends DialogFragment {
    private static LoadingDialog instance;
    private String message;
    /**
     * True from the committed add until dismissal or destruction; isAdded is still false while the
     * transaction is pending, so repeated mShow calls would otherwise add the fragment twice.
     */
    private boolean showRequested;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            instance = new LoadingDialog();
        }
        return instance;
    }

    public void mShow(FragmentManager manager) {
        mShow(manager, null);
    }

    public void mShow(FragmentManager manager, String message) {
        // Stored before the early return, but only onCreateView reads it, so a new message passed
        // to an already shown dialog does not change its text.
        this.message = message;
        if (isAdded() || showRequested || manager.isDestroyed()) {
            return;
        }
        showRequested = true;
        setStyle(STYLE_NO_TITLE, R.style.dialog);
        // Allowing state loss keeps the commit from throwing after the activity has saved its
        // state.
        manager.beginTransaction().add(this, "LoadingDialog").commitAllowingStateLoss();
    }

    public void dismissDialog() {
        if (isAdded() || showRequested) {
            dismissAllowingStateLoss();
        }
        // Reset even when nothing was shown, so a later mShow can add the dialog again.
        showRequested = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showRequested = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading_view, container, false);
        TextView tvMsg = view.findViewById(R.id.tv_loading_msg);
        // A null or empty message falls back to the default loading text.
        tvMsg.setText(TextUtils.isEmpty(message) ? "加载中..." : message);
        return view;
    }
}
