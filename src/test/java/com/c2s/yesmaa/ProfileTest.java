/*
 * Checks the profile screen for a fresh user. The stored user fills the form, a save sends name,
 * status and password to the backend and to the stored user, and a mismatched confirmation is
 * refused. Both picked pictures are uploaded, and logout clears the session. pick writes bytes to
 * a temp file, taps a picker button and answers the picker request with that file's Uri; a later
 * save uploads the files, and the test reads each stored address back to compare bytes.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;
import com.c2s.yesmaa.Activities.AuthPacks.ProfileActivity;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/** The profile shows the stored user, saves details and pictures, and logs out. */
public class ProfileTest extends AppTestBase {

    private String field(ProfileActivity profile, int id) {
        return ((EditText) profile.findViewById(id)).getText().toString();
    }

    private void type(ProfileActivity profile, int id, String text) {
        ((EditText) profile.findViewById(id)).setText(text);
    }

    @Test
    public void savedDetailsReachTheBackendAndTheStoredUser() throws Exception {
        String login = newLoggedInUser();
        ProfileActivity profile = open(ProfileActivity.class);
        assertEquals(login, field(profile, R.id.mobileNumberEdit));
        assertEquals("Test Shop", field(profile, R.id.nameProfile));
        assertEquals("user" + login, field(profile, R.id.userNameProfile));
        // The confirmation box opens already holding the stored password, pw.
        assertEquals("pw", field(profile, R.id.passwordEditConfirm));

        type(profile, R.id.nameProfile, "Renamed Shop");
        type(profile, R.id.statusEdit, "Open on Sundays");
        type(profile, R.id.passwordEdit, "newpw");
        type(profile, R.id.passwordEditConfirm, "newpw");
        profile.findViewById(R.id.saveDetailProfile).performClick();
        // the progress dialog gives way to Back while the save is on its way
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // Back hides the dialog, yet the toast and backend values after settle show the save still
        // completed.
        waiting.onBackPressed();
        assertFalse(waiting.isShowing());
        settle();
        assertEquals("Profile Successfully Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Renamed Shop", backend.user(login).name);
        assertEquals("Open on Sundays", backend.user(login).status);
        assertEquals("newpw", backend.user(login).password);

        // A reopened screen shows the saved values, so the update reached the stored user as well
        // as the backend.
        ProfileActivity reopened = open(ProfileActivity.class);
        assertEquals("Renamed Shop", field(reopened, R.id.nameProfile));
        assertEquals("Open on Sundays", field(reopened, R.id.statusEdit));
        assertEquals("newpw", field(reopened, R.id.passwordEdit));
        // A confirmation that differs from the password sets an error on the confirm box, keeps
        // the backend password at newpw and leaves no progress dialog showing.
        type(reopened, R.id.passwordEditConfirm, "other");
        reopened.findViewById(R.id.saveDetailProfile).performClick();
        settle();
        assertEquals("Please confirm your password first", ((EditText) reopened.findViewById(R.id.passwordEditConfirm)).getError());
        assertEquals("newpw", backend.user(login).password);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedProfileAndCoverPicturesAreBothUploaded() throws Exception {
        String login = newLoggedInUser();
        ProfileActivity profile = open(ProfileActivity.class);
        // Two different byte arrays let each uploaded file be matched to its own picture.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3, 0, 13, 10, 4};
        byte[] cover = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 9, 8, 7};
        pick(profile, R.id.editProfileImage, bytes);
        pick(profile, R.id.editProfileImageBackground, cover);
        profile.findViewById(R.id.saveDetailProfile).performClick();
        settle();

        String address = backend.user(login).profilephoto;
        // Upload addresses lie under the uploads path of the backend named by the yesmaa.backend
        // system property.
        assertTrue(address.startsWith(System.getProperty("yesmaa.backend") + "uploads/"));
        try (java.io.InputStream in = new URL(address).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        try (java.io.InputStream in = new URL(backend.user(login).coverphoto).openStream()) {
            assertArrayEquals(cover, in.readAllBytes());
        }
    }

    private void pick(ProfileActivity profile, int button, byte[] bytes) throws Exception {
        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), bytes);
        profile.findViewById(button).performClick();
        // The picker is started for a result with CropImage's request code and a get-content
        // action, and the file Uri is fed back under that same request.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, pick.requestCode);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        newLoggedInUser();
        ProfileActivity profile = open(ProfileActivity.class);
        profile.findViewById(R.id.logoutText).performClick();
        // Logout clears the logged-in flag, starts login from the application context and finishes
        // the profile screen.
        assertTrue(!SharedPrefManager.getInstance(app).isLoggedIn());
        assertEquals(LoginActiviti.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
