/*
 * Builds the JSON frames sent over the shared WebSocket service: customer-service requests, login,
 * and chat messages of text, qid-linked and image kinds. The builders return JsonData without
 * sending, and sendText and the other send methods hand the string to
 * MainActivity.jWebSClientService, which must already be set since each call dereferences it.
 */
package com.payment.www.im;

import android.text.TextUtils;
import android.util.Log;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.MainActivity;
import com.payment.www.util.AppUtil;

public class SendMsg {

    //发送客服
    public static void sendKefu(int kefu_id) {
        JsonData k2 = JsonData.newMap();
        k2.put("type", "service");
        // The user must be logged in, because the id is read from stored user info with no
        // fallback.
        k2.put("user_id", AppUtil.getUserInfo().getId());
        k2.put("admin_id", kefu_id);
        k2.put("state", 0);
        String sendKefuMsg = k2.toString();
        Log.e("qth", k2.toString());
        MainActivity.jWebSClientService.sendMsg(sendKefuMsg);

    }


    //  发送登录的websocket
    public static void sendLogin() {

        JsonData json = JsonData.newMap();
        json.put("type", "login");
        json.put("user_id", AppUtil.getUserInfo().getId());
        json.put("state", 0);
        String sendLoginMsg = json.toString();
        MainActivity.jWebSClientService.sendMsg(sendLoginMsg);
    }

    ///文本信息
    public static JsonData getSendText(int kefu_id, String content) {
        JsonData json2 = JsonData.newMap();
        json2.put("admin_id", kefu_id);
        json2.put("type", "message");
        json2.put("user_id", AppUtil.getUserInfo().getId());
        json2.put("state", 0);
        json2.put("content", content);
        json2.put("msg_type", 0);
        json2.put("device", "android");
        return json2;
    }

    public static JsonData getSendQid(int kefu_id, String content,int qid) {
        JsonData json2 = JsonData.newMap();
        json2.put("admin_id", kefu_id);
        json2.put("type", "message");
        json2.put("user_id", AppUtil.getUserInfo().getId());
        json2.put("state", 0);
        json2.put("content", content);
        // msg_type 3 is paired with a qid field here, while the text builder uses 0 and the image
        // builder 1 with an empty qid.
        json2.put("msg_type", 3);
        json2.put("qid", qid);
        json2.put("device", "android");
        return json2;
    }



    ///图片信息   /
    public static JsonData getSendImg(int kefu_id, String imgUrl) {
        JsonData json2 = JsonData.newMap();
        json2.put("admin_id", kefu_id);
        json2.put("type", "message");
        json2.put("user_id", AppUtil.getUserInfo().getId());
        json2.put("state", 0);
        json2.put("content_app", imgUrl);
        // The image is sent twice: content_app holds the raw URL, while content wraps the
        // HTML-escaped URL in a styled img tag, so quotes or ampersands in the URL cannot break
        // the attribute.
        json2.put("content", "<img style=\"max-width: 150px;height: auto;border-radius: 10px;\" src=\"" + TextUtils.htmlEncode(imgUrl) + "\">" + "</img>");
        json2.put("msg_type", 1);
        json2.put("qid", "");
        json2.put("device", "android");
        return json2;
    }

    public static void sendText(JsonData jsonData) {
        MainActivity.jWebSClientService.sendMsg(jsonData.toString());
    }

}
