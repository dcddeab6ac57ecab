/*
 * Tests the login screen: its field checks, a failed login, a stored successful one and the links
 * to other auth screens. logInWith fills both fields, taps login and settles. The tests then read
 * the field errors, the error text or the user stored through SharedPrefManager. Once a user is
 * stored, opening login sends them straight on to home.
 */
package com.c2s.yesmaa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.c2s.yesmaa.Activities.AuthPacks.ForgotPassword;
import com.c2s.yesmaa.Activities.AuthPacks.LoginActiviti;
import com.c2s.yesmaa.Activities.AuthPacks.RegisterActivity;
import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;

import org.junit.Test;

/** Login checks its fields, shows a wrong login and stores a right one. */
public class LoginTest extends AppTestBase {

    /**
     * Fills both fields every time, so each attempt starts from the given values rather than from
     * the previous attempt's text.
     */
    private void logInWith(LoginActiviti login, String id, String password) {
        ((EditText) login.findViewById(R.id.emailLogin)).setText(id);
        ((EditText) login.findViewById(R.id.passwordLogin)).setText(password);
        login.findViewById(R.id.loginAccount).performClick();
        settle();
    }

    @Test
    public void theRightLoginIsStoredAndOpensHome() {
        LoginActiviti login = open(LoginActiviti.class);
        // Opening login asks for three permissions, and the array must match in this order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(login).getLastRequestedPermission().requestedPermissions);

        logInWith(login, "9000000001", "secret1");
        // A right login stores the mobile, the user's name and the password, and marks the user as
        // logged in.
        assertEquals("9000000001", SharedPrefManager.getInstance(app).getUser().getMobile());
        assertEquals("Demo Buyer", SharedPrefManager.getInstance(app).getUser().getName());
        assertEquals("secret1", SharedPrefManager.getInstance(app).getPassword().getPassword());
        assertTrue(SharedPrefManager.getInstance(app).isLoggedIn());
        // Home is started and the login screen finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreFlaggedAndAWrongLoginIsShown() {
        LoginActiviti login = open(LoginActiviti.class);
        // An empty mobile number is flagged on its own field. The same screen is reused for each
        // attempt.
        logInWith(login, "", "secret1");
        assertEquals("Please enter your registered Mobile Number", ((EditText) login.findViewById(R.id.emailLogin)).getError());
        logInWith(login, "9000000001", "");
        assertEquals("Please enter your Password", ((EditText) login.findViewById(R.id.passwordLogin)).getError());

        // With both fields filled, the field checks pass, so a wrong password shows in the error
        // text instead.
        logInWith(login, "9000000001", "wrong");
        TextView error = login.findViewById(R.id.loginErrorText);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Invalid login id or password", error.getText().toString());
        // A failed login leaves the user logged out.
        assertTrue(!SharedPrefManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void linksAndALoggedInUserGoOn() {
        LoginActiviti login = open(LoginActiviti.class);
        login.findViewById(R.id.forgotPassword).performClick();
        assertEquals(ForgotPassword.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.linear_layoutSignup).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // With a user logged in, login forwards to home at once and finishes.
        logIn("9000000001");
        LoginActiviti again = open(LoginActiviti.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
