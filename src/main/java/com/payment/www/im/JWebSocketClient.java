/*
 * Wraps a java_websocket client over the RFC 6455 protocol that, on opening, announces the current
 * user by sending a JSON object with user_id and source; the other callbacks only log, so
 * subclasses override onMessage to act on data.
 */
package com.payment.www.im;

import android.util.Log;

import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.util.AppUtil;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {
    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
        JsonData json = JsonData.newMap();
        // Falls back to user id 0 when no user info is stored, so the announcement is still sent
        // before login.
        json.put("user_id", AppUtil.getUserInfo() == null ? 0 : AppUtil.getUserInfo().getId());
        json.put("source", "android");
        send(json.toString());
    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
    }

    @Override
    public void onError(Exception ex) {
        Log.e("JWebSocketClient", "onError()");
    }
}
