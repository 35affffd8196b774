/*
 * Starts WeChat payments in two ways: startWxPayment opens a mini program page that receives the
 * payment info in its path, and goWXPay sends a native pay request built from a server-supplied
 * WXPayMessage.
 */
package com.payment.www.pay;

import android.content.Context;
import android.net.Uri;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayManager {

    private  static  final  String XIAOCHENGXU_ID = "YOUR_MINI_PROGRAM_ID";
    public static void startWxPayment(Context context, String pay_info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        // Uri.encode makes the payment text safe as a query value, and the tmp time stamp, at
        // second precision, makes each launched path differ.
        String encryptedSendMsg = Uri.encode(pay_info);
        req.userName = XIAOCHENGXU_ID; // 填小程序原始id
        String format = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        req.path = "/pages/pay/index?sendMsg=" + encryptedSendMsg + "&tmp=" + format;////拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);

    }


    /**
     * 微信支付
     */
    public static void goWXPay(Context context, WXPayMessage mWXBean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, mWXBean.getAppid());
        PayReq request = new PayReq();
        request.appId = mWXBean.getAppid();
        request.partnerId = mWXBean.getPartnerid();
        request.prepayId = mWXBean.getPrepayid();
        // The package value is fixed, while every other field is copied unchanged from the server
        // message, including the signature.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mWXBean.getNoncestr();
        request.timeStamp = mWXBean.getTimestamp();
        request.sign = mWXBean.getSign();
        msgApi.sendReq(request);
    }

}
