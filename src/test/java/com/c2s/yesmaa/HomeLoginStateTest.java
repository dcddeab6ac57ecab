/*
 * Tests that the home screen restarts itself when the login state changes, either while it is
 * stopped or through a local broadcast. Each test drives MainActivity through its lifecycle with
 * an ActivityController. It changes the stored login between stop and restart, or sends the
 * "loggedin" broadcast, then checks that home is finishing and has started a new home.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Home follows a login or logout made on another screen. */
public class HomeLoginStateTest extends AppTestBase {

    /**
     * Home counts as restarted when it is finishing and its next started intent is MainActivity;
     * the check consumes that intent.
     */
    private void restartsAsHome(MainActivity home) {
        assertTrue(home.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginElsewhereRestartsHomeWhenItComesBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.pause().stop();
        newLoggedInUser();
        // Coming back after a login made while stopped must restart home.
        controller.restart().start().resume();
        restartsAsHome(controller.get());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLogoutElsewhereRestartsHomeAndNothingElseDoes() throws Exception {
        newLoggedInUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // A stop and resume with no change in between must leave home running.
        controller.pause().stop().restart().start().resume();
        assertFalse(controller.get().isFinishing());

        controller.pause().stop();
        // Clearing the preferences with commit writes synchronously, so the resume below already
        // sees a logged-out user.
        app.getSharedPreferences("SHAREDPREFMANAGER", 0).edit().clear().commit();
        controller.restart().start().resume();
        restartsAsHome(controller.get());
        controller.pause().stop().destroy();
    }

    @Test
    public void theLoggedinBroadcastRestartsHomeWhileItIsOpen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("loggedin").putExtra("login", "true"));
        settle();
        restartsAsHome(controller.get());

        controller.pause().stop().destroy();
        // After destroy the broadcast must start nothing. The earlier restart intent was already
        // consumed, so null here means no new one.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("loggedin").putExtra("login", "true"));
        settle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
