/*
 * Changes two things in JzvdStd. init hides views the parent has just created. The tap handler
 * drives the media interface directly while the video is playing or paused.
 */
package com.payment.www.activity.communityy.tiktok.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Full-page feed player: no title bar, no fullscreen button; a tap on the video pauses or resumes.
 */
public class JzvdStdTikTok extends JzvdStd {
    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer.setVisibility(View.GONE);
        fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void onClickUiToggle() {
        // The media is paused or started before the state method runs. Any other state, such as
        // before the first play, keeps the parent's tap behaviour.
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            onStatePlaying();
        } else {
            super.onClickUiToggle();
        }
    }
}
