/*
 * Wraps HttpUtil requests so subclasses receive a single three-way outcome. get and the three post
 * overloads send form params, a JSON body or an empty JSON map, each passing this object as the
 * first argument to HttpUtil and routing a successful response string through succeedData, while
 * transport errors go to onBaseFail. succeedData splits the parsed reply on its code field into
 * onBaseOK or onBaseError. The remaining getters read paging and timestamp fields from a reply.
 */
package com.payment.www.base;

import android.content.Context;

import com.bankschase.baselibrary.network.HttpUtil;
import com.bankschase.baselibrary.network.OKHttpStringCallback;
import com.bankschase.baselibrary.util.JsonData;
import com.lzy.okgo.model.HttpParams;
import com.payment.www.util.AppConstants;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseNetwork {
    /**
     * get请求
     * @param context
     * @param url
     * @param params
     */
    public void get(Context context, String url, HttpParams params){
        HttpUtil.getInstance(context).get(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                succeedData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Calls the library callback's own onError first, then reports through onBaseFail
                // with a fixed user-facing message in place of the exception text; the other
                // request methods repeat this pattern.
                super.onError(call, response, e);
                onBaseFail("或许你的网络睡着了，去唤醒它吧！", e);
            }
        });
    }

    /**
     * post请求为表单数据
     * @param context
     * @param url
     * @param params
     */
    public void post(Context context, String url, HttpParams params){
        HttpUtil.getInstance(context).post(this, url, params, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                succeedData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onBaseFail("或许你的网络睡着了，去唤醒它吧！", e);
            }
        });
    }

    /**
     * post请求为json数据
     * @param context
     * @param url
     * @param data
     */
    public void post(Context context, String url, JsonData data){
        HttpUtil.getInstance(context).post(this, url, data, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                succeedData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onBaseFail("或许你的网络睡着了，去唤醒它吧！", e);
            }
        });
    }

    /**
     * post请求为空json数据
     * @param context
     * @param url
     */
    public void post(Context context, String url){
        HttpUtil httpUtil = HttpUtil.getInstance(context);
        // Sends a JSON post whose body is a freshly made map with no fields.
        JsonData data = JsonData.newMap();
        httpUtil.post(this, url, data, new OKHttpStringCallback(context) {
            @Override
            public void onSucceed(String s, Call call, Response response) {
                succeedData(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                onBaseFail("或许你的网络睡着了，去唤醒它吧！", e);
            }
        });
    }

    /**
     * Only the string "200" in code counts as success, and calling equals on the literal cannot
     * throw on a null code; for example a reply with code "401" and msg "x" reaches
     * onBaseError("401", "x").
     */
    private void succeedData(String s){
        JsonData jsonData = JsonData.create(s);
        String code = jsonData.optString("code");
        if("200".equals(code)){
            try {
                onBaseOK(jsonData);
            }catch (Exception e){
                e.printStackTrace();
                onBaseFail("或许你的网络睡着了，去唤醒它吧！", e);
            }
        }else {
            String msg = jsonData.optString("msg");
            onBaseError(code, msg);
        }
    }

    /**
     * 请求成功
     * @param jsonData
     */
    public abstract void onBaseOK(JsonData jsonData);

    /**
     * 请求提示失败
     */
    public abstract void onBaseError(String code, String message);

    /**
     * 请求错误
     */
    public abstract void onBaseFail(String failMsg, Exception exception);

    /**
     * 获取总页数
     * @param jsonData
     * @return
     */
    public int getTotalPage(JsonData jsonData){
        // Reads the page field, passing 0 as the default to optInt.
        return jsonData.optInt("page", 0);
    }

    /**
     * 获取总数据数
     * @param jsonData
     * @return
     */
    public int getCount(JsonData jsonData){
        return jsonData.optInt(AppConstants.COUNT, 0);
    }

    /**
     * 获取最新数据时间
     * @param jsonData
     * @return
     */
    public String getLatestTime(JsonData jsonData){
        // The time is nested under the extend object rather than at the top level of the reply.
        JsonData extend = jsonData.optJson("extend");
        return extend.optString(AppConstants.TIME);
    }
}
