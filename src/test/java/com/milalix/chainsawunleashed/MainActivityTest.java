/*
 * Robolectric tests drive MainActivity through its lifecycle and check its looping sound player
 * and flame animation. Setup registers the chainsaw media with the shadow player before building
 * the activity, so the player the activity makes can prepare it. Each test then reads the private
 * mPlayer field and clicks btnPlay to toggle the sound.
 */
package com.milalix.chainsawunleashed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Rebuilt for every test, so each one starts from a fresh activity.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer plays only media it is told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "android.resource://com.milalix.chainsawunleashed/" + R.raw.chainsaw),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup() runs create, start and resume in order, so the registration above has to come
        // first.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
    }

    private MediaPlayer player() {
        // The field is looked up by name at run time, so renaming mPlayer fails here when the
        // tests run, not when they compile.
        return ReflectionHelpers.getField(mController.get(), "mPlayer");
    }

    private void tap() {
        mController.get().findViewById(R.id.btnPlay).performClick();
    }

    @Test
    public void launchMakesLoopingPlayerAndFlameFlicker() {
        assertTrue(mController.get().getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue(player().isLooping());
        assertFalse(player().isPlaying());
        Animation flicker = mController.get().findViewById(R.id.flameLeft).getAnimation();
        assertTrue(flicker instanceof AlphaAnimation);
        assertEquals(1300, flicker.getDuration());
        assertEquals(Animation.REVERSE, flicker.getRepeatMode());
        assertEquals(Animation.INFINITE, flicker.getRepeatCount());
    }

    @Test
    public void tapTogglesSound() {
        tap();
        assertTrue(player().isPlaying());
        tap();
        assertFalse(player().isPlaying());
        tap();
        assertTrue(player().isPlaying());
    }

    @Test
    public void leavingPausesAndReturningRestartsOnlyPlayingSound() {
        tap();
        mController.pause();
        assertFalse(player().isPlaying());
        mController.resume();
        assertTrue(player().isPlaying());
        tap();
        // After the second tap the sound is off, so this pause and resume must leave it silent.
        mController.pause().resume();
        assertFalse(player().isPlaying());
    }

    @Test
    public void closeReleasesPlayer() {
        mController.pause().stop().destroy();
        // END is the state a shadow player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
    }
}
