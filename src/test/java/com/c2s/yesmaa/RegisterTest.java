/*
 * Checks registration. With the location permission granted and GPS on, filling the form and
 * tapping Create Account waits for a location, then sends the form with its latitude and
 * longitude, stores the user and opens home. The @Before hook sets that permission and provider
 * state for every test, and tests that need it off change it afterwards. register fills the seven
 * fields in FIELDS order, taps the button and pushes a set GPS location through the shadow
 * location manager. Other tests cover a denied permission, each field check, a taken login id and
 * GPS switched off.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.c2s.yesmaa.Activities.AuthPacks.RegisterActivity;
import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Registration checks the form and sends it with the phone's location. */
public class RegisterTest extends AppTestBase {
    /**
     * Shadow of the app's location manager, set in locationOn and used to switch GPS and push
     * locations.
     */
    private ShadowLocationManager location;

    @Before
    public void locationOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Values passed to register line up with these ids by position: user name, name, email,
     * password, confirm, pin code, address.
     */
    private static final int[] FIELDS = {R.id.userName, R.id.nameRegister, R.id.emailAdddress, R.id.password,
            R.id.passwordEditConfirm, R.id.pincode, R.id.addressText};

    /** Fills the form, taps Create Account and lets a GPS fix arrive. */
    private void register(RegisterActivity register, String... values) {
        // Errors left by a previous attempt are cleared, so each check in eachFieldIsChecked sees
        // only the error the current attempt sets.
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) register.findViewById(FIELDS[i])).setText(values[i]);
            ((EditText) register.findViewById(FIELDS[i])).setError(null);
        }
        register.findViewById(R.id.createAccount).performClick();
        sendFix();
    }

    private void sendFix() {
        // Set coordinates let the test compare the stored latitude and longitude as the strings
        // 28.5494 and 77.251.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.5494);
        fix.setLongitude(77.251);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
        settle();
    }

    private CharSequence error(RegisterActivity register, int id) {
        return ((EditText) register.findViewById(id)).getError();
    }

    @Test
    public void aCompleteFormRegistersWithTheFix() {
        RegisterActivity register = open(RegisterActivity.class);
        ((Spinner) register.findViewById(R.id.spinnerGender)).setSelection(1);
        // The spinner choice at position 1 settles before the form is sent, and the stored gender
        // below shows it is Female.
        settle();
        register(register, "newshop", "New Shop", "7100000001", "pw1", "pw1", "110019", "Nehru Place");

        assertEquals("28.5494", backend.user("7100000001").latitude);
        assertEquals("77.251", backend.user("7100000001").longitude);
        assertEquals("New Shop", backend.user("7100000001").name);
        assertEquals("7100000001", SharedPrefManager.getInstance(app).getUser().getMobile());
        assertEquals("newshop", SharedPrefManager.getInstance(app).getUser().getUsername());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Female", backend.user("7100000001").gender);
        assertEquals("Female", SharedPrefManager.getInstance(app).getUser().getGender());
        // a later fix sends nothing again (it would be refused as a taken login id)
        sendFix();
        assertEquals(View.GONE, register.findViewById(R.id.loginerrorText).getVisibility());
    }

    @Test
    public void withoutTheLocationPermissionItAsksForItAndStopsWaiting() {
        // Denying both fine and coarse location makes the tap request the fine permission and
        // close the waiting dialog at once.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.createAccount).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void eachFieldIsChecked() {
        RegisterActivity register = open(RegisterActivity.class);
        // Each call spoils one field while the rest stay valid, and the error lands on that field;
        // for example, the five-digit pin 11001 is refused.
        register(register, "", "n", "7100000002", "pw", "pw", "110019", "a");
        assertEquals("Please enter Unique Username", error(register, R.id.userName));
        register(register, "u", "", "7100000002", "pw", "pw", "110019", "a");
        assertEquals("Please enter your name", error(register, R.id.nameRegister));
        register(register, "u", "n", "", "pw", "pw", "110019", "a");
        assertEquals("Please enter userEmail", error(register, R.id.emailAdddress));
        register(register, "u", "n", "7100000002", "pw", "other", "110019", "a");
        assertEquals("Confirm your password", error(register, R.id.passwordEditConfirm));
        register(register, "u", "n", "7100000002", "pw", "pw", "11001", "a");
        assertEquals("Enter your correct Pin code", error(register, R.id.pincode));
        register(register, "u", "n", "7100000002", "pw", "pw", "110019", "");
        assertEquals("Enter your address", error(register, R.id.addressText));
        // No attempt reached the backend, since no user exists for that number.
        assertNull(backend.user("7100000002"));
    }

    @Test
    public void aTakenLoginIdIsRefused() {
        RegisterActivity register = open(RegisterActivity.class);
        // 9000000001 already exists in the test data, so the login error shows and nobody is
        // logged in.
        register(register, "again", "Again", "9000000001", "pw", "pw", "110019", "Delhi");
        assertEquals(View.VISIBLE, register.findViewById(R.id.loginerrorText).getVisibility());
        assertTrue(!SharedPrefManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void withTheGpsOffItSendsTheUserToTheLocationSettings() {
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        RegisterActivity register = open(RegisterActivity.class);
        register.findViewById(R.id.createAccount).performClick();
        // With GPS off, Create Account opens the location-source settings for a result instead of
        // waiting for a location.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(register).getNextStartedActivityForResult().intent.getAction());
    }
}
