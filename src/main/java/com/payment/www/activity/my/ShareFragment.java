/*
 * Displays one share card, with an image in a rounded image view and HTML content in a WebView.
 * The two values arrive through the two-argument constructor and go into the saved-instance
 * Bundle, so a copy the system rebuilds through the no-argument constructor can restore them.
 * Views are looked up in onCreateView and filled in onViewCreated, which relies on both lookups
 * having run.
 */
package com.payment.www.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bankschase.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.payment.www.R;
import com.payment.www.base.BaseFragment;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link ShareFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShareFragment extends BaseFragment {
    private String content;
    String imgUrl;
    private WebView webView;
    private RoundedImageView ivImg;


    /**
     * The framework uses this to recreate the fragment; content and imgUrl stay null until
     * onCreate restores them from saved state.
     */
    public ShareFragment(){

    }
    public ShareFragment(String content,String imgUrl){
        this.content=content;
        this.imgUrl=imgUrl;
    }

    /**
     * Returns a fragment with no content or image; its fields stay null unless saved state is
     * present.
     */
    public static ShareFragment newInstance() {
        ShareFragment fragment = new ShareFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a fresh one keeps the values from its
        // constructor.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            imgUrl = savedInstanceState.getString("imgUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("content", content);
        outState.putString("imgUrl", imgUrl);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_share, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GlideUtils.loadImage(getActivity(),imgUrl,ivImg);
        // A null base URL loads the content string itself as the page, using UTF-8.
        webView.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
    }


    private void initView(View root) {
        webView=root.findViewById(R.id.web_view);
        ivImg=root.findViewById(R.id.iv_img);
    }
}
