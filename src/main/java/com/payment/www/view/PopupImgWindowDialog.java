/*
 * Shows a full-screen popup that pages through a list of image strings in a banner, starting at a
 * given position, with a "current/total" counter that follows each page change. showPopWindow
 * builds a new PopupWindow on every call and stores it in popWindow, which onClick later dismisses
 * when view_1 is tapped.
 */
package com.payment.www.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.payment.www.R;
import com.payment.www.adapter.BannerStringAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

public class PopupImgWindowDialog implements View.OnClickListener {
    Context mContext;
    public onClockIndex onClockIndex;

    public void setOnClockIndex(onClockIndex onClockIndex) {
        this.onClockIndex = onClockIndex;
    }

    public interface onClockIndex {
        void onClock(int index);
    }


    /**
     * Replaced on each showPopWindow call, so onClick dismisses only the most recent window;
     * onClick is only reached through views wired up after this field is assigned.
     */
    PopupWindow popWindow;


    public PopupImgWindowDialog(Context context) {
        mContext = context;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_1:
                popWindow.dismiss();
                break;
        }
    }


    public void showPopWindow(View view, List<String> imgs, int pos) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popu_img, null, false);
        popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        View view_1 = contentView.findViewById(R.id.view_1);
        TextView tv_number = contentView.findViewById(R.id.tv_number);
        // The counter is 1-based: pos 0 with 5 images shows "1/5".
        tv_number.setText((pos + 1) + "/" + imgs.size());
        Banner banner = contentView.findViewById(R.id.banner);


        BannerStringAdapter adapter = new BannerStringAdapter(imgs);
        banner.setAdapter(adapter);
        // Auto looping is off, so pages change only when the user swipes.
        banner.isAutoLoop(false);
        banner.setCurrentItem(pos + 1);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same 1-based formula as the initial text, so the counter follows the
                // selected page.
                tv_number.setText((position + 1) + "/" + imgs.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        view_1.setOnClickListener(this);


        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        // A fully transparent background; older platform versions need a background before a
        // focusable popup closes on an outside touch or the back key.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));


        // Anchors the popup below the view passed in.
        popWindow.showAsDropDown(view);
    }


}
