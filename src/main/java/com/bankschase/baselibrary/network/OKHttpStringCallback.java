package com.bankschase.baselibrary.network;

import android.content.Context;
import android.util.Log;

import com.bankschase.baselibrary.baserx.RxBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A request's answer as text, on the main thread: onSucceed for a 2xx status, else onError
 * (response is null when no answer came).
 */
public abstract class OKHttpStringCallback {
    protected Context mContext;

    public OKHttpStringCallback(Context context) {
        mContext = context;
    }

    public abstract void onSucceed(String s, Call call, Response response);

    /** Logs the failure; HTTP 401 (the login is no longer valid) posts "login_sign_out". */
    public void onError(Call call, Response response, Exception e) {
        Log.e("OKHttpStringCallback", call.request().url() + " failed", e);
        if (response != null && response.code() == 401) {
            RxBus.getInstance().post("login_sign_out", "");
        }
    }
}
