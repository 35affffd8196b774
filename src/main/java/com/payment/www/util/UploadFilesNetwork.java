/*
 * Sends one local file to the server as a multipart form post and reports the outcome through two
 * abstract callbacks that subclasses implement. request checks the path, builds the body, adds the
 * stored token and queues the call on a shared client. The network thread then reads the reply and
 * posts either onOK or onFail to the main thread.
 */
package com.payment.www.util;

import android.os.Handler;
import android.os.Looper;

import com.bankschase.baselibrary.network.HttpUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as multipart (field "file") with the login token. onOK gets the whole
 * response text (its data.file[0] is the file's URL), onFail a message; both on the main thread.
 */
public abstract class UploadFilesNetwork {
    /**
     * One client shared by every instance, so all uploads use the same connection pool and
     * dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onOK(String json);

    public abstract void onFail(String err);

    public void request(String url, String filePath) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a directory fails at once, on the caller's thread, and no
        // request is made.
        if (file == null || !file.isFile()) {
            onFail("文件不存在");
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request.Builder request = new Request.Builder().url(HttpUtil.resolve(url)).post(body);
        String token = SdkUtil.sharedPreferencesGetString("token");
        // The token header is added only when the stored token is non-empty.
        if (!token.isEmpty()) {
            request.header("token", token);
        }
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> onFail("上传失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the response is closed. Success needs an HTTP
                // status in the 2xx range and a JSON code field equal to the string 200.
                String text = response.body().string();
                response.close();
                JsonData json = JsonData.create(text);
                if (response.isSuccessful() && "200".equals(json.optString("code"))) {
                    handler.post(() -> onOK(text));
                } else {
                    String msg = json.optString("msg");
                    // Shows the server's msg when it has one, otherwise a generic upload-failed
                    // text.
                    handler.post(() -> onFail(msg.isEmpty() ? "上传失败" : msg));
                }
            }
        });
    }
}
