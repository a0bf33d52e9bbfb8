/*
 * Starts each of the ten listed BaseActivity screens with the same intent and checks that its
 * knobEventEncoder is a class nested in KnobEventEncoderHelper. A DPAD_DOWN down/up pair is then
 * dispatched through each screen, and the controller is walked through pause, resume, pause, stop
 * and destroy. This makes the encoder's key and lifecycle paths run for every screen in turn.
 */
package com.renvovia.fm.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.jx.knobencoder.helper.KnobEventEncoderHelper;
import com.renvovia.fm.HostedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class KnobInputTest extends HostedTest {

    /** No knob dex in the system image here: every screen gets the dummy encoder and runs through it. */
    @Test
    public void everyScreenRunsThroughTheDummyEncoder() {
        Class<?>[] screens = {MainListActivity.class, CateListActivity.class, CategoryListActivity.class,
                AlbumListActivity.class, AlreadyBuyAlbumListActivity.class, SearchListActivity.class,
                FavListActivity.class, BabyAgeActivity.class, QRCodeActivity.class, VideoMainActivity.class};
        for (Class<?> screen : screens) {
            // The same extras go to every screen, so each finds the values it reads: album 101,
            // chargeType 2, type 2, category 1, and an empty album_url.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("album_id", 101).putExtra("album_url", "").putExtra("chargeType", 2)
                    .putExtra("type", 2).putExtra("cate_id", 1).putExtra("cate_name", "精选");
            // The cast is unchecked because screens is a Class<?>[]. A listed class that did not
            // extend BaseActivity would fail when get() is assigned.
            @SuppressWarnings("unchecked")
            ActivityController<BaseActivity> controller =
                    Robolectric.buildActivity((Class<BaseActivity>) screen, intent).setup();
            BaseActivity activity = controller.get();
            // getEnclosingClass identifies the encoder by where it is declared, and the screen's
            // simple name is the failure message.
            assertEquals(screen.getSimpleName(), KnobEventEncoderHelper.class,
                    activity.knobEventEncoder.getClass().getEnclosingClass());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
            // The full lifecycle runs per screen, so each screen's teardown finishes before the
            // next one starts.
            controller.pause().resume().pause().stop().destroy();
        }
    }
}
