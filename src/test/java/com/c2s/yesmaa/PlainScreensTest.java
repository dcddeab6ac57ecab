/*
 * Smoke-tests two screens that take no input: the forgot-password screen must show its title text
 * somewhere in its view tree, and the track-order screen must open with the toolbar title asserted
 * here.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.c2s.yesmaa.Activities.All_Products_Packs.TrackOrderActivity;
import com.c2s.yesmaa.Activities.AuthPacks.ForgotPassword;

import org.junit.Test;

/** The forgot-password and track-order screens open. */
public class PlainScreensTest extends AppTestBase {

    @Test
    public void forgotPasswordAndTrackOrderOpen() {
        assertTrue(texts(open(ForgotPassword.class).getWindow().getDecorView()).contains("Forgot Password"));
        TrackOrderActivity track = open(TrackOrderActivity.class);
        assertEquals("Your Cart", text(track.getWindow().getDecorView(), R.id.tool_bar_title));
    }
}
