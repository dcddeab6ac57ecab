/*
 * Runs a sign-up screen. A tap on Create Account first checks that the GPS provider is on and
 * sends the user to the location settings if it is not. It then checks location permission and
 * asks for a high-accuracy location update. When a fix arrives, the callback writes it to the
 * latitude and longitude fields and calls registerNow, which validates the form, stops at the
 * first failing field, and otherwise posts the form with Volley. A "yes" reply saves the returned
 * user and password through SharedPrefManager and opens MainActivity, while any other reply or a
 * parse error reveals the error text.
 */
package com.c2s.yesmaa.Activities.AuthPacks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    Toolbar toolBar;
    TextView toolBarTitle;
    Spinner spinGender;
    /**
     * Spinner entries, filled in onCreate with exactly two titles; the selection listener turns
     * the chosen title into the gender value that is sent.
     */
    ArrayList<String> arrayListGender = new ArrayList<>();
    int count = 0;
    /**
     * Starts empty and is changed only by the spinner listener; getParams sends whatever it holds
     * when the request body is built.
     */
    String gender = "";
    Button createAccount;

    TextInputEditText
            userNameEdit,
            nameEdit,
            password,
            emailAddress,
            passwordEditConfirm,
            pincodeInput,
            addressInput;

    /**
     * Passed to setSmallestDisplacement, so a minimum of 0 metres means no movement is needed
     * before an update is delivered.
     */
    private static int DISPLACEMENT = 0;


    private static int UPDATE_INTERVAL = 1000;
    private static int FASTEST_INTERVAL = 1000;

    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Written by the location callback just before registerNow, and read by getParams when the
     * request body is built; both stay 0.0 until a fix arrives.
     */
    double latitude;
    double longitude;
    Context context;
    LinearLayout loginLinearLayout;


    /**
     * Created in GPSStatus only when GPS is already on; every hide call in this class passes this
     * field to StaticMethods.hideDialog.
     */
    ProgressDialog progressDialog;
    /**
     * Made visible when the server reply is not "yes" or cannot be parsed; nothing in this class
     * hides it again.
     */
    TextView loginerrorText;


    /**
     * Views are bound in initM before the spinner is filled and the listeners are attached,
     * because OnClickSpinner and setOnClickListeners use fields that initM sets; the other order
     * would give null references.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        setToolbar();
        initM();
        arrayListGender.add("Mr.");
        arrayListGender.add("Ms.");
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayListGender);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinGender.setAdapter(dataAdapter);
        OnClickSpinner();
        setOnClickListeners();


    }

    // The coordinates sent are taken from the latitude/longitude fields, not from these parameters.
    private void registerNow(final double lng, final double lat) {


        // All seven inputs are read once and held as finals, so the anonymous getParams override
        // can still use them when Volley builds the body later.
        final String passwordText, userNameText, useremail, nameText, pincodeText, addressText, confirmPasswordText;
        confirmPasswordText = passwordEditConfirm.getText().toString();
        passwordText = password.getText().toString();
        userNameText = userNameEdit.getText().toString();
        nameText = nameEdit.getText().toString();
        useremail = emailAddress.getText().toString();
        pincodeText = pincodeInput.getText().toString();
        addressText = addressInput.getText().toString();
        // Checks run in form order, and each failure sets an error on its field, focuses it, hides
        // the dialog and returns, so only the first problem is flagged; a later tap must get a
        // fresh location before registration is tried again.
        if (TextUtils.isEmpty(userNameText)) {
            userNameEdit.setError("Please enter Unique Username");
            userNameEdit.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }
        if (TextUtils.isEmpty(nameText)) {
            nameEdit.setError("Please enter your name");
            nameEdit.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }

        if (TextUtils.isEmpty(useremail)) {
            emailAddress.setError("Please enter userEmail");
            emailAddress.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }
        if (TextUtils.isEmpty(passwordText)) {
            password.setError("Enter your password");
            password.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordText)) {
            passwordEditConfirm.setError("Confirm your password");
            passwordEditConfirm.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }

        // A non-empty confirmation that differs from the password gets the same message as an
        // empty one; equals is exact, so "abc" and "abc " do not match.
        if (!confirmPasswordText.equals(passwordText)) {
            passwordEditConfirm.setError("Confirm your password");
            passwordEditConfirm.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;

        }

        if (TextUtils.isEmpty(pincodeText)) {
            pincodeInput.setError("Enter your Pin code");
            pincodeInput.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }

        // The pin code must be exactly six characters, and only the length is checked here; for
        // example "12345" has length 5 and is rejected.
        if (pincodeText.length() != 6) {
            pincodeInput.setError("Enter your correct Pin code");
            pincodeInput.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;


        }
        if (TextUtils.isEmpty(addressText)) {
            addressInput.setError("Enter your address");
            addressInput.requestFocus();
            StaticMethods.hideDialog(progressDialog);
            return;
        }


        // The POST goes to URLs.url_registration through the shared VolleySingleton queue, and the
        // reply arrives later in one of the two listeners below.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                URLs.url_registration,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // getString throws JSONException when a key is missing, which jumps to
                            // the catch block and shows the error text.
                            String responseString = jsonObject.getString("response");

                            StaticMethods.hideDialog(progressDialog);

                            // Only the exact string "yes" counts as success; anything else,
                            // including "Yes", takes the else branch.
                            if (responseString.equals("yes")) {

                                //if no error in response

                                Log.d("message", "registration successful");
                                // Every one of these keys is required, and a missing one throws
                                // before anything is saved, so no partial login is ever stored.
                                String name = jsonObject.getString("name");
                                String userId = jsonObject.getString("id");
                                String prodId = jsonObject.getString("prodId");
                                String coverphoto = jsonObject.getString("coverphoto");
                                String mystatus = jsonObject.getString("mystatus");
                                String gender = jsonObject.getString("gender");
                                String password = jsonObject.getString("password");
                                String profilePhoto = jsonObject.getString("profilephoto");
                                String username = jsonObject.getString("username");


                                // The email comes from the form and not from the reply, while the
                                // local gender shadows the spinner field, so the stored user
                                // carries the server's value.
                                USER user = new USER(
                                        mystatus,
                                        username,
                                        useremail,
                                        gender,
                                        name,
                                        userId,
                                        prodId,
                                        coverphoto,
                                        profilePhoto
                                );
                                // The password is stored on its own through updatePassword, and
                                // only then does Login save the profile.
                                USER passMaintain = new USER(password);
                                SharedPrefManager.getInstance(RegisterActivity.this).updatePassword(passMaintain);
                                SharedPrefManager.getInstance(getApplicationContext()).Login(user);


                                // finish removes the register screen, so pressing back in
                                // MainActivity does not return to the form.
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();


                            } else {
                                //error in registration
                                loginerrorText.setVisibility(View.VISIBLE);
                                StaticMethods.hideDialog(progressDialog);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loginerrorText.setVisibility(View.VISIBLE);
                            StaticMethods.hideDialog(progressDialog);
                        }


                    }


                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP failures are handed to
                        // StaticMethods.errorResponseMethod for reporting; the error text view is
                        // left as it is.
                        StaticMethods.errorResponseMethod(error, RegisterActivity.this);
                        StaticMethods.hideDialog(progressDialog);

                    }
                }

        ) {
            // The form goes in the request body, so the password stays out of the address.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The key strings are sent exactly as written, so any rename changes what the
                // endpoint receives.
                params.put("bcommerce", nameText);
                params.put("username", userNameText);
                params.put("bid", useremail);
                params.put("bpass", passwordText);
                params.put("pincode", pincodeText);
                params.put("Add", addressText);
                params.put("gender", gender);
                // String.valueOf on a double gives a plain decimal such as "12.9716", or "0.0" if
                // no fix was stored.
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(longitude));
                return params;
            }
        };


        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Create Account does not register directly: it starts the GPS check, and registration runs
     * only after a location fix arrives.
     */
    private void setOnClickListeners() {
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GPSStatus(context);

            }
        });

        loginLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going to LoginActiviti finishes this screen, so anything typed into the form is
                // discarded.
                Intent intent = new Intent(getApplicationContext(), LoginActiviti.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Maps the displayed title to the value that is sent: "Mr." gives Male, and any other entry,
     * here only "Ms.", gives Female.
     */
    private void OnClickSpinner() {
        spinGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedState = spinGender.getSelectedItem().toString();
                if (selectedState.equals("Mr.")) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }
            }

            // Leaves gender at its previous value, which may still be the initial empty string.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initM() {
        spinGender = findViewById(R.id.spinnerGender);
        createAccount = findViewById(R.id.createAccount);
        userNameEdit = findViewById(R.id.userName);
        nameEdit = findViewById(R.id.nameRegister);
        password = findViewById(R.id.password);
        emailAddress = findViewById(R.id.emailAdddress);
        loginLinearLayout = findViewById(R.id.loginLinearLaout);
        loginerrorText = findViewById(R.id.loginerrorText);
        passwordEditConfirm = findViewById(R.id.passwordEditConfirm);
        pincodeInput = findViewById(R.id.pincode);
        addressInput = findViewById(R.id.addressText);

    }


    /**
     * The default action bar title is cleared so that only the custom title view shows "Register";
     * the back arrow calls onBackPressed and then applies the enter and exit animations.
     */
    private void setToolbar() {
        toolBar = findViewById(R.id.toolbar);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(null);
        toolBarTitle.setText("Register");
        toolBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    LocationManager locationManager;

    /**
     * Only the GPS provider is checked. When it is off, the user goes to the system location
     * settings with request code 2, and onActivityResult retries. When it is on, the dialog is
     * shown before the location request, so the validation and network paths have a dialog to
     * hide.
     */
    public void GPSStatus(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "On Location in High Accuracy", Toast.LENGTH_SHORT).show();
            Intent in = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(in, 2);
        } else {
            //GPS is already enabled
            progressDialog = StaticMethods.showDialog(context);
            GetCurrentlocation();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 matches the one used in GPSStatus, and the retry happens only if GPS was
        // turned on, so leaving settings with GPS still off does nothing.
        if (requestCode == 2 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            GPSStatus(context);
    }


    /**
     * Either fine or coarse permission is enough to go on. With neither, the dialog is hidden and
     * both permissions are requested with code 1; nothing in this class resumes after a grant, so
     * the user taps Create Account again.
     */
    private void GetCurrentlocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            StaticMethods.hideDialog(progressDialog);
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        } else {
            createLocationRequest();
        }


    }

    /**
     * Builds a high-accuracy request with no minimum displacement and passes it straight to
     * setUpUpdateListener.
     */
    protected void createLocationRequest() {

        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        setUpUpdateListener();
    }

    private void setUpUpdateListener() {
        // requestLocationUpdates needs location permission, so the call is guarded here as well as
        // in GetCurrentlocation.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        LocationCallback locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // One fix is enough: the form is sent once for each tap on Create Account.
                mFusedLocationClient.removeLocationUpdates(this);
                // Each location in the batch overwrites the fields and calls registerNow, so a
                // batch of two fixes sends two registration requests.
                for (Location location : locationResult.getLocations()) {
                    Log.e("CONTINIOUSLOC: ", location.toString());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    registerNow(longitude, latitude);

                }
            }
        };

        // Looper.myLooper() is the main looper when this runs from a click or an activity result,
        // so the callback runs on the UI thread, where it touches views and dialogs.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                locationCallback,
                Looper.myLooper());

    }

}
