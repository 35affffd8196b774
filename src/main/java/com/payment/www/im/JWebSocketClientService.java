/*
 * Keeps one WebSocket connection alive as a sticky service: onStartCommand builds the client and
 * starts a ten-second check on mHandler, which reconnects a closed client or rebuilds a missing
 * one and then reschedules itself. Frames with code 0 trigger a delayed repeat of the user
 * announcement, and other frames go out on RxBus as "voice_message". The client field is shared by
 * the heartbeat, the connect threads, sendMsg and closeConnect; onDestroy clears the handler first
 * so no pending check recreates the client.
 */
package com.payment.www.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.bankschase.baselibrary.baserx.RxBus;
import com.bankschase.baselibrary.util.JsonData;
import com.payment.www.util.AppUtil;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientService extends Service {
    public JWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    private final static int GRAY_SERVICE_ID = 1001;

    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    // reconnectWs removes this runnable's pending posts, but since it runs before
                    // the postDelayed below, the check is rescheduled anyway.
                    reconnectWs();
                }
            } else {
                //如果client已为空，重新初始化连接
                client = null;
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };


    PowerManager.WakeLock wakeLock;//锁屏唤醒


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops repeated start commands from building a second client and a second heartbeat chain
        // while one exists.
        if (client == null) {
            initSocketClient();
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        }
        // START_STICKY asks the system to recreate the service after it is killed; the client is
        // then null again, so the connection is rebuilt.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        closeConnect();
        super.onDestroy();
    }


    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {

        String wsPath = "ws://api.example/websocket";

        // URI.create throws if the text returned by HttpUtil.resolve is not a valid URI, which
        // would abort the client setup.
        URI uri = URI.create(com.bankschase.baselibrary.network.HttpUtil.resolve(wsPath));   //url 为 服务器 websocket地址
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                //message就是收到的消息
                JsonData groupData = JsonData.create(message);
                int code = groupData.optInt("code");
                // A code of 0 resends the user_id and source announcement after 10 seconds instead
                // of forwarding the frame; every other code goes to RxBus subscribers as raw text.
                if (code == 0) {
                    {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JsonData json = JsonData.newMap();
                                json.put("user_id", AppUtil.getUserInfo() == null ? 0 : AppUtil.getUserInfo().getId());
                                json.put("source", "android");
                                String sendLoginMsg = json.toString();
                                send(sendLoginMsg);
                            }
                        }, 1000 * 10);
                    }
                } else {
                    Log.e("JWebSocketClientService", "收到的消息：" + message);
                    RxBus.getInstance().post("voice_message", message);
                }

            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
            }

        };

        // Must run after the client field is assigned, because the connect thread reads client
        // when it starts.
        connect();
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // connectBlocking waits for the handshake, so it runs on a new thread to keep the calling
        // thread free.
        new Thread() {
            @Override
            public void run() {
                try {
                    //connectBlocking多出一个等待操作，会先连接再发送，否则未连接发送会报错
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(String msg) {
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            client.send(msg);
        }
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing the field in finally means a failed close still leaves no client, so the
            // next start builds a new one.
            client = null;
        }
    }


    //   -------------------------------------werbsocket心跳检测---------------------------------------------------

    /**
     * 开启重连
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连");
                    // Reuses the same client object and blocks until reconnected, which is why it
                    // runs on its own thread.
                    client.reconnectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    //  -------------------------------------websocket心跳检测-----------------------------------------------


    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

}
