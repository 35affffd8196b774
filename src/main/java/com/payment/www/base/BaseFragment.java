/*
 * Gives fragments a host context, an RxManager and small helpers for toasts, navigation, empty
 * list views and status-bar fitting. Both fields are set in onCreateView, so subclasses that
 * override it must call super before using the helpers; onDestroy clears the RxManager.
 */
package com.payment.www.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bankschase.baselibrary.baserx.RxManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.payment.www.R;

public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    public RxManager mRxManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mRxManager = new RxManager();
        // Fragment's default onCreateView returns null when no layout id was given to its
        // constructor, and none is given here, so subclasses supply their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    public void setImmersionBar(View titleBar) {
        ImmersionBar.setTitleBar(this, titleBar);
    }

    /**
     * 设置空页面
     *
     * @param baseQuickAdapter
     */
    public void setEmptyView(BaseQuickAdapter baseQuickAdapter) {
        baseQuickAdapter.setEmptyView(R.layout.layout_empty);
    }
    /**
     * 打开Activity
     *
     * @param className
     */
    public void startIntent(Class<?> className) {
        // mContext is null until onCreateView has run, so navigation and toasts only work after
        // it.
        Intent intent = new Intent(mContext, className);
        startActivity(intent);
    }

    /**
     * 提示框
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {

    }
}
