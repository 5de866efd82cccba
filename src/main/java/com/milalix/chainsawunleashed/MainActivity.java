/*
 * Plays a looping chainsaw sound that one button toggles, and runs an endless alpha flicker on a
 * flame image. onCreate builds the player before wiring the view, so the player exists before the
 * click handler is attached. Two flags hold the state: mPlaying mirrors whether sound is running,
 * and mRestartPlaying carries "sound was on" from onPause to onResume. onDestroy releases the
 * player.
 */
package com.milalix.chainsawunleashed;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;

public class MainActivity extends Activity {

    private ImageButton mBtnPlay;
    private ImageView mFlameLeft;
    private MediaPlayer mPlayer;
    
    private boolean mPlaying = false;
    /**
     * Set only by onPause when it stopped active playback, and cleared by onResume, so leaving the
     * activity while silent keeps it silent on return.
     */
    private boolean mRestartPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        
        createPlayer();
        setupView();
        
        startAnimation();
    }

    private void createPlayer() {
        mPlayer = MediaPlayer.create(this, R.raw.chainsaw);
        // Looping keeps the sound running until the button or onPause pauses it.
        mPlayer.setLooping(true);
    }

    private void setupView() {
        mBtnPlay = findViewById(R.id.btnPlay);
        mFlameLeft = findViewById(R.id.flameLeft);
        
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The toggle follows mPlaying rather than asking the player; pause keeps the
                // position, so the next start resumes mid-loop.
                if (mPlaying) {
                    mPlayer.pause();
                    mPlaying = false;
                } else {
                    mPlayer.start();
                    mPlaying = true;
                }
            }
        });
    }
        
    @Override
    protected void onPause() {
        // Sound is stopped only if it was running, and that fact is remembered for onResume.
        if (mPlaying) {
            mPlayer.pause();
            mPlaying = false;
            mRestartPlaying = true;
        }
        super.onPause();
    }

    
    @Override
    protected void onResume() {
        super.onResume();
        if (mRestartPlaying) {
            if (mPlayer == null) {
                createPlayer();
            }
            mPlaying = true;
            mRestartPlaying = false;
            mPlayer.start();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Release frees the player's native resources; it is skipped when there is no player.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }
    
    // Flame flicker: alpha and duration are interpolated by percent, then the fade reverses endlessly
    private void startAnimation() {
        float minAlpha = 0.5f;
        float maxAlpha = 0.9f;
        float percent = 0.4f;
        float dAlpha = maxAlpha - minAlpha;
        int minTime = 700;
        int maxTime = 1700;
        int dTime = maxTime - minTime;
        // With percent 0.4, the alpha is 0.5 + 0.4*0.4 = 0.66 and the duration is 1700 - 1000*0.4
        // = 1300 ms. A higher percent brightens the peak and speeds the flicker.
        float currentAlpha = minAlpha + dAlpha * percent;
        int currentTime = (int) (maxTime - dTime * percent);
        // Fades from 0.2 up to 0.66 and back without end; fillAfter keeps the last alpha if the
        // animation ever stops.
        AlphaAnimation flicker = new AlphaAnimation(0.2f, currentAlpha);
        flicker.setDuration(currentTime);
        flicker.setFillAfter(true);
        flicker.setRepeatMode(Animation.REVERSE);
        flicker.setRepeatCount(Animation.INFINITE);
        mFlameLeft.startAnimation(flicker);
    }
}
