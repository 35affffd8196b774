/*
 * Builds a community post from a title, body text, an optional category and place, and either up
 * to nine images or one video, then submits it and opens the new post. The first media pick fixes
 * releaseType, which steers the selector limits, the visible form rows, the upload path and the
 * fields sent. On submit each picked file goes through upload(). Image results are counted down by
 * upLoadPhotoListener() until commit() runs. A video also has a frame grabbed and uploaded as its
 * cover before commit(). The lists list, imageUrlList and list_type carry state between these
 * asynchronous callbacks.
 */
package com.payment.www.activity.communityy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bankschase.baselibrary.baserx.BaseBean;
import com.bankschase.baselibrary.util.GsonUtil;
import com.bankschase.baselibrary.util.JsonData;
import com.bankschase.baselibrary.util.SdkUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.roundview.RoundLinearLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.payment.www.R;
import com.payment.www.activity.communityy.tiktok.TikTokActivity;
import com.payment.www.adapter.FeedBackImgAdapter;
import com.payment.www.adapter.ReleaseCategoryAdapter;
import com.payment.www.base.BaseActivity;
import com.payment.www.base.BaseNetwork;
import com.payment.www.util.GlideEngine;
import com.payment.www.util.UploadFilesNetwork;
import com.payment.www.view.BaseDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ReleaseActivity extends BaseActivity {

    private RecyclerView recyclerview,recyclerview_type;
    private EditText edTitle,edComent;
    private FeedBackImgAdapter adapter;
    private ReleaseCategoryAdapter adapter_type;
    /**
     * Categories from the server, after entries with id 1 are dropped; the category adapter's
     * selected index points into this list.
     */
    private List<BaseBean> list_type = new ArrayList<>();
    /**
     * Media currently picked; each selector result replaces it, and it is passed back to the
     * selector as the preselection.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * URLs returned by the upload endpoint for the current submit: one per image, or the single
     * video URL.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private Button btnSure;
    /**
     * Image uploads still pending in the current submit; set to list.size() before uploading and
     * lowered by one per successful image upload.
     */
    private int listenerNum;
    private int source_id = 1;
    /**
     * 0 means no type chosen yet; otherwise it is set from PictureMimeType and sent as source_id.
     */
    private int releaseType;//1 图文 2视频
    /**
     * Filled from the "address_baidu" event; stays an empty string if no place was chosen.
     */
    private String address = "";
    private LinearLayout llAddress;
    private TextView tvAddress;
    private RoundLinearLayout llSp;
    private LinearLayout llTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_release;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        initView();
        getCategoryData();
        // Any value posted under "address_baidu" replaces the address and is shown as its
        // toString() text.
        mRxManager.on("address_baidu", new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                address = o.toString();
                tvAddress.setText(address);
            }
        });
    }

    private void initView() {
        recyclerview = findViewById(R.id.recyclerview);
        edTitle = findViewById(R.id.ed_title);
        edComent = findViewById(R.id.ed_coment);
        recyclerview_type = findViewById(R.id.recyclerview_type);
        btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        recyclerview_type.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        adapter_type = new ReleaseCategoryAdapter(R.layout.item_release_type,list_type,mContext);
        recyclerview_type.setAdapter(adapter_type);
        adapter_type.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: the adapter keeps the tapped index, and commit() reads it
                // later to pick category_id.
                adapter_type.setIndex(position);
                adapter_type.notifyDataSetChanged();
            }
        });
        adapter = new FeedBackImgAdapter(mContext, new FeedBackImgAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // With nothing picked the user chooses images or video; once a type is set, the
                // add button reopens the selector with that same type.
                if (releaseType == 0){
                    BaseDialog.showSelectDialog(ReleaseActivity.this,"选择上传类型", new BaseDialog.OnitemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            if (pos == 0){
                                releaseType = PictureMimeType.ofImage();
                                // Up to nine images, or exactly one video in the branch below.
                                setPictureSelector(9);
                            }else {
                                releaseType = PictureMimeType.ofVideo();
                                setPictureSelector(1);
                            }
                        }
                    },"相册","视频");

                }else {
                    // e.g. releaseType 1 gives a limit of 9, and releaseType 2 gives a limit of 1.
                    setPictureSelector(releaseType == 1 ? 9 : 1);
                }
            }

            @Override
            public void onShowPicClick(int position) {
                // Previews the current selection starting at the tapped position.
                PictureSelector.create(ReleaseActivity.this)
                        .themeStyle(R.style.picture_WeChat_style)// xml设置主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置横屏或竖屏
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, list);
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.luck.picture.lib.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // After a delete empties the grid, the type is cleared so the next add asks for a
                // type again.
                if (view.getId() == R.id.iv_del){
                    if (adapter.getData().size() == 0){
                        releaseType = 0;
                    }
                }
            }
        });
        llAddress = findViewById(R.id.ll_address);
        llAddress.setOnClickListener(this);
        llSp = findViewById(R.id.ll_sp);
        llTitle = findViewById(R.id.ll_title);
        tvAddress = findViewById(R.id.tv_address);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Same reset when the screen returns, so a post with no media left can switch between
        // images and video.
        if (adapter.getData().size() == 0){
            releaseType = 0;
        }
    }

    /**
     * 选择图片/视频
     */
    private void setPictureSelector(int size){
        // selectionData(list) preselects what is already picked, so the result is the full new
        // selection rather than an addition; size is used for both the image and video limits, and
        // videoMaxSecond caps videos at 180 seconds.
        PictureSelector.create(this)
                .openGallery(releaseType)//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureUIStyle(PictureSelectorUIStyle.ofDefaultStyle())
                .selectionData(list)
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(size)
                .maxVideoSelectNum(size)
                .videoMaxSecond(180)
                .isAndroidQTransform(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The result replaces the whole selection; cancelling leaves the current
                        // selection unchanged.
                        list = result;
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // A video post shows llSp and hides the title row; any other type shows
                        // the title row and hides llSp.
                        if (releaseType == 2) {
                            llSp.setVisibility(View.VISIBLE);
                            llTitle.setVisibility(View.GONE);
                        } else {
                            llSp.setVisibility(View.GONE);
                            llTitle.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_sure:
                // With media, each file starts its own upload and commit() is reached from the
                // callbacks; with no media the post is sent at once as text only.
                if (list.size() > 0){
                    // Must be set before any upload starts, because each successful image callback
                    // counts it down.
                    listenerNum = list.size();
                    showLoading();
                    // A fresh list, so URLs from an earlier attempt are not sent again.
                    imageUrlList = new ArrayList<>();
                    for (int i = 0; i< list.size(); i++){
                        upload(list.get(i).getRealPath());
                    }
                }else {
                    commit();
                }
                break;
            case R.id.ll_address:
                //地图
                RxPermissions rxPermission = new RxPermissions(this);
                rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                Log.e("TAG", permission.name + "权限被授予！");
                                startIntent(new Intent(mContext, MapBaiduActivity.class));
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                Log.e("TAG", "" + permission.shouldShowRequestPermissionRationale);
                                // Denied permission without ask never again
                            } else {
                                Log.e("TAG", permission.name + "权限被禁止！");
                                showToast("权限被禁止了");
                            }
                        });
                break;
        }
    }

    private void getCategoryData() {
        JsonData jsonData = JsonData.newMap();
        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                JsonData jsonData_data = data.optJson("data");
                // Appends the categories parsed from data.category.
                list_type.addAll(GsonUtil.ToList(jsonData_data.optString("category"), BaseBean.class));
                // Drops entries whose id is 1 before the list reaches the adapter.
                for (int i = 0; i<list_type.size(); i++){
                    if (list_type.get(i).getId() == 1){
                        list_type.remove(i);
                    }
                }
                adapter_type.setList(list_type);
            }

            @Override
            public void onBaseError(String code, String err) {

            }

            @Override
            public void onBaseFail(String msg, Exception e) {

            }
        }.post(mContext, "http://api.example/api/v1/community/index/category",jsonData);
    }

    /**
     * Uploads one local file and takes the first URL in data.file of the reply. An image upload
     * then counts as done; a video upload goes on to grab a frame from the same local path and
     * upload it as the cover. A JSON error or a failed request only hides the loading indicator,
     * so the countdown does not reach zero and commit() is not called.
     */
    private void upload(String realPath) {
        new UploadFilesNetwork() {

            @Override
            public void onOK(String data) {
                Log.e("qth", data);
                JsonData jsonData = JsonData.create(data);
                try {
                    JSONArray jsonArr = jsonData.optJson("data").optJson("file").optArrayOrNew();
                    String url = jsonArr.getString(0);
                    imageUrlList.add(url);
                    if (releaseType == 1){
                        upLoadPhotoListener();
                    }else {
                        String videoThumb = getVideoThumb(realPath);
                        uploadVideoImage(videoThumb);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onFail(String err) {
                dismissLoading();
            }
        }.request("http://api.example/api/v1/upload", realPath);
    }

    /**
     * 图片监听器
     */
    private void upLoadPhotoListener() {
        // e.g. three images: listenerNum goes 3, 2, 1, 0, and only the third successful callback
        // submits.
        listenerNum--;
        if (listenerNum == 0) {
            commit();
        }
    }

    /**
     * Sends the post. category_id is left out when no category is selected (index -1). Image or
     * video fields are added only for releaseType 1 or 2, so a text-only post sends neither.
     */
    private void commit(){
        JsonData jsonData = JsonData.newMap();
        jsonData.put("title",edTitle.getText().toString());
        jsonData.put("content",edComent.getText().toString().trim());
        if (adapter_type.getIndex() != -1){
            jsonData.put("category_id",list_type.get(adapter_type.getIndex()).getId());
        }
        jsonData.put("source_id",releaseType);
        jsonData.put("address",address);
        if (releaseType == 1){
            //图片
            if (imageUrlList.size() != 0){
               // Turns the list text into a comma list: "[a, b]" becomes "a,b" once brackets,
               // "null" and spaces are removed.
               jsonData.put("images",imageUrlList.toString().replaceAll("(?:\\[|null|\\]| +)", ""));
            }
        }else if (releaseType == 2){
            //视频
            jsonData.put("video",imageUrlList.toString().substring(1,imageUrlList.toString().length()-1));
            // video_image is set by uploadVideoImage() just before it calls commit().
            jsonData.put("video_image",video_image);
        }

        new BaseNetwork() {
            @Override
            public void onBaseOK(JsonData data) {
                dismissLoading();
                showToast("发布成功");
                // Opens the new post by the id the server returns. Video posts use the video page
                // and everything else uses the image detail page.
                if (releaseType != 2){
                    startActivity(new Intent(mContext,ImgDetailsActivity.class).putExtra("id",data.optJson("data").optInt("id")));
                }else {
                    startActivity(new Intent(mContext, TikTokActivity.class).putExtra("id",data.optJson("data").optInt("id")));
                }
                // The release screen closes once the new post's page has been started.
                finish();
            }

            @Override
            public void onBaseError(String code, String err) {
                showToast(err);
                dismissLoading();
            }

            @Override
            public void onBaseFail(String msg, Exception e) {
                showToast(msg);
                dismissLoading();
            }
        }.post(mContext, "http://api.example/api/v1/community/index/add",jsonData);
    }

    /**
     * 视频封面图
     */
    public String getVideoThumb(String path) {
        // Grabs a frame with getFrameAtTime(), saves it through SdkUtil.saveGallery as a .jpg and
        // returns that call's result. The retriever is released in finally even when reading
        // fails, and an exception from setDataSource reaches the caller.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            Bitmap bitmap = media.getFrameAtTime();
            return SdkUtil.saveGallery(mContext,bitmap,false,".jpg");
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * URL of the uploaded video cover frame, read by commit().
     */
    private String video_image;
    /**
     * Uploads the cover image and then calls commit(), so a video post is sent only after both the
     * video and its cover have uploaded; a failure only hides the loading indicator.
     */
    private void uploadVideoImage(String path) {
        new UploadFilesNetwork() {

            @Override
            public void onOK(String data) {
                Log.e("qth", data);
                JsonData jsonData = JsonData.create(data);
                try {
                    JSONArray jsonArr = jsonData.optJson("data").optJson("file").optArrayOrNew();
                    String url = jsonArr.getString(0);
                    video_image = url;
                    commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }

            @Override
            public void onFail(String err) {
                dismissLoading();
            }
        }.request("http://api.example/api/v1/upload", path);
    }
}
