/*
 * Wraps the WeChat open SDK to send a web-page card to a chat or to moments. A single lazily
 * created instance holds an API object registered under APP_ID with the application context.
 * shareUrl checks that WeChat is installed, builds the page message and hands it to the SDK.
 */
package com.payment.www.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/** Shares a web page to a WeChat chat (scene 0) or moments (scene 1). */
public class WeChatShareUtils {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static WeChatShareUtils instance;
    private final Context context;
    private final IWXAPI api;

    private WeChatShareUtils(Context context) {
        // The application context is kept, so this long-lived instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WeChatShareUtils getInstance(Context context) {
        // Once the instance exists, the context passed on later calls is ignored.
        if (instance == null) {
            instance = new WeChatShareUtils(context);
        }
        return instance;
    }

    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time goes into the transaction tag, so each request gets a distinct value.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Only scene 1 goes to moments; any other value, such as 0 or 2, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Returns whether the SDK took the request, not whether the user finished sharing. It also
        // returns false, after a toast, when WeChat is not installed.
        return api.sendReq(req);
    }
}
