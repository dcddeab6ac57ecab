/*
 * Runs the login screen: if shared preferences already hold a user with a non-empty mobile, it
 * forwards straight to MainActivity; otherwise it binds the views, asks for location and storage
 * permissions and waits for the login button. A click shows a progress dialog, then LoginNow
 * checks the two fields and posts them with Volley. The JSON reply either saves the user and
 * password through SharedPrefManager and opens MainActivity, or shows an error line. The progress
 * dialog lives in a field, so each exit from LoginNow and its callbacks hides it. Refusing a
 * checked permission closes the screen through onBackPressed.
 */
package com.c2s.yesmaa.Activities.AuthPacks;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.c2s.yesmaa.Activities.MainActivity;
import com.c2s.yesmaa.Models.USER;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.VollePacks.VolleySingleton;
import com.c2s.yesmaa.utilities.StaticMethods;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.c2s.yesmaa.utilities.StaticMethods.errorResponseMethod;
import static com.c2s.yesmaa.utilities.StaticMethods.hideDialog;

public class LoginActiviti extends AppCompatActivity {


    Button loginAccount;
    EditText emailEdit, passwordEdit;
    ImageView backButton;
    TextView forgotPass, loginerrorText, welcomeBack;
    /**
     * The stored user's mobile, read once in onCreate; an empty string means no session, so the
     * form is shown.
     */
    String customer_id;
    Context context;
    Animation linearAnim;
    /**
     * Created by the login click listener before LoginNow runs, then hidden by LoginNow or its
     * response callbacks.
     */
    ProgressDialog progressDialog;
    LinearLayout linear_layoutSignup;


    /**
     * Read by position: onCreate checks all three, but onRequestPermissionsResult only acts on
     * index 0 (fine location) and index 2 (read storage).
     */
    String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_activiti);
        customer_id = SharedPrefManager.getInstance(this).getUser().getMobile();

        // A session exists, so the form is skipped; finish drops this activity from the back stack
        // so Back from MainActivity does not return here.
        if (!customer_id.equals("")) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        } else {

            // context has to be set before the permission check below, which passes it to
            // checkSelfPermission.
            context = this;
            //method call
            initM();
            // setToolbar and setOnClickListeners attach listeners to views that initM looks up
            // just above, so initM must run first.
            setToolbar();
            setOnClickListeners();

            // All three are requested together if any one is missing, and only on API 23 (M) and
            // later, where runtime permissions and Activity.requestPermissions exist; older
            // devices grant them at install.
            if ((ActivityCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(context, permissions[1]) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(context, permissions[2]) != PackageManager.PERMISSION_GRANTED)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 123 is the one onRequestPermissionsResult matches.
                requestPermissions(permissions, 123);

            }


            // Animations
            linearAnim = AnimationUtils.loadAnimation(this, R.anim.exit2);
            welcomeBack.setAnimation(linearAnim);

        }
    }


    /**
     * Checks the id and password, then posts them to URLs.url_login. Only the first empty field
     * gets an error and focus, and in that case no request is sent. The dialog shown by the click
     * listener must be hidden on every return, including these early ones.
     */
    private void LoginNow() {

        final String passwordString = passwordEdit.getText().toString();
        // The first field's text is sent as the "id" parameter and, on success, passed into the
        // saved USER.
        final String useremail = emailEdit.getText().toString();


        if (TextUtils.isEmpty(useremail)) {
            emailEdit.setError("Please enter your registered Mobile Number");
            emailEdit.requestFocus();
            hideDialog(progressDialog);
            return;

        } else if (TextUtils.isEmpty(passwordString)) {

            passwordEdit.setError("Please enter your Password");
            passwordEdit.requestFocus();
            hideDialog(progressDialog);
            return;
        } else {


            StringRequest stringRequest = new StringRequest(Request.Method.POST, URLs.url_login, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON array whose first object holds a "response"
                        // flag; a non-array body or an empty array throws JSONException and goes
                        // to the catch below.
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        String result = jsonObject.getString("response");


                        hideDialog(progressDialog);
                        // Only the exact string "yes" counts as success; any other value, for
                        // example "no", shows the invalid-login line.
                        if (result.equals("yes")) {

                            // Each getString throws JSONException if its key is missing, which
                            // skips saving the user and ends in the catch.
                            String name = jsonObject.getString("name");
                            String id = jsonObject.getString("id");
                            String prodId = jsonObject.getString("prodId");
                            String coverpicString = jsonObject.getString("coverphoto");
                            String status = jsonObject.getString("mystatus");
                            String gender = jsonObject.getString("gender");
                            String password = jsonObject.getString("password");
                            String profilepic = jsonObject.getString("profilephoto");
                            String username = jsonObject.getString("username");

                            final USER user = new USER(status, username, useremail, gender,
                                    name, id, prodId, coverpicString, profilepic);

                            // The password is saved apart from the profile, through a one-argument
                            // USER and updatePassword; ProfileActivity reads it back with
                            // getPassword.
                            final USER password_s = new USER(password);
                            SharedPrefManager.getInstance(LoginActiviti.this).updatePassword(password_s);

                            // Saves the user built above so later screens can read it through
                            // getUser.
                            SharedPrefManager.getInstance(getApplicationContext()).Login(user);
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen once MainActivity is started.
                            finish();


                        } else {
                            loginerrorText.setText("Invalid login id or password");
                            loginerrorText.setVisibility(View.VISIBLE);
                            hideDialog(progressDialog);
                        }

                    } catch (JSONException e) {
                        // A malformed reply is only logged; the dialog closes and no message is
                        // shown.
                        e.printStackTrace();
                        hideDialog(progressDialog);
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponseMethod(error, LoginActiviti.this);
                    hideDialog(progressDialog);

                }
            }) {


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("pass", passwordString);
                    params.put("id", useremail);

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Adds an API key header and declares the body form-urlencoded, matching how
                    // getParams is encoded.
                    Map<String, String> stringStringMap = new HashMap<>();
                    stringStringMap.put("X-API-KEY", "YOUR_API_KEY");
                    stringStringMap.put("Content-Type", "application/x-www-form-urlencoded");

                    return stringStringMap;
                }


            };
            // Queued on the app-wide Volley queue; Volley delivers the callbacks above on the main
            // thread later.
            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

        }
    }

    /**
     * Wires the three clickable views; it dereferences fields set by initM, so it must run after
     * it.
     */
    private void setOnClickListeners() {
        loginAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is shown before validation, which is why LoginNow hides it even when
                // a field is empty. The old error line is cleared so a retry starts without a
                // stale message.
                progressDialog = StaticMethods.showDialog(LoginActiviti.this);
                loginerrorText.setVisibility(View.GONE);
                loginerrorText.setText("");
                LoginNow();
            }
        });

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ForgotPassword opens on top; this screen stays in the back stack beneath it.
                Intent intent=new Intent(getApplicationContext(),ForgotPassword.class);
                startActivity(intent);

            }
        });
        linear_layoutSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),RegisterActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Looks up the views in activity_login_activiti; every other setup method relies on these
     * fields being set.
     */
    private void initM() {
        loginAccount = findViewById(R.id.loginAccount);
        backButton = findViewById(R.id.backImage);
        welcomeBack = findViewById(R.id.welcomeBack);
        loginerrorText = findViewById(R.id.loginErrorText);
        emailEdit = findViewById(R.id.emailLogin);
        passwordEdit = findViewById(R.id.passwordLogin);
        forgotPass = findViewById(R.id.forgotPassword);
        linear_layoutSignup = findViewById(R.id.linear_layoutSignup);
    }

    /**
     * Only the back image is wired here: it leaves the screen and swaps in the enter/exit
     * animations.
     */
    private void setToolbar() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // overridePendingTransition is called right after the call that closes the
                // activity so it applies to that transition.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123 && grantResults.length > 0) {

            // Both checks always run, so when both permissions are refused two toasts appear and
            // onBackPressed is called twice.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Location Permission granted...", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Location Permission is required...", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
            if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Read Storage permission is granted...", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Read Storage Permission is required...", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }
        } else {

            // Any other request code, or an empty result array (as when the dialog is
            // interrupted), counts as a refusal and leaves the screen.
            Toast.makeText(this, "Permissions of Location and Read Storage Required...", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

    }

}
