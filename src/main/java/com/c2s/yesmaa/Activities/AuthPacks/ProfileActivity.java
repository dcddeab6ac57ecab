/*
 * Shows and edits the stored user's profile: onCreate reads the user and saved password from
 * SharedPrefManager, fills the form and images, and wires the click handlers. Tapping either edit
 * icon records a PICK_CODE and opens the cropper; onActivityResult uses that code to keep the
 * cropped URI and preview it in the profile or cover image. Saving sends each cropped image as its
 * own multipart upload, then the text form, all to URLs.url_EditProfileFinish under one shared
 * progress dialog. A successful form upload rewrites the stored user and password, keeping the
 * username, id, prodId and image values already stored. onStart also watches the collapsing app
 * bar to reset the toolbar title and back icon.
 */
package com.c2s.yesmaa.Activities.AuthPacks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bikomobile.multipart.Multipart;
import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Adapters.ProfileFollowAdapter;
import com.c2s.yesmaa.Models.ProfileFollowModel;
import com.c2s.yesmaa.Models.USER;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefManager;
import com.c2s.yesmaa.VollePacks.URLs;
import com.c2s.yesmaa.utilities.StaticMethods;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import static com.c2s.yesmaa.utilities.StaticMethods.errorResponseMethod;
import static com.c2s.yesmaa.utilities.StaticMethods.hideDialog;

public class ProfileActivity extends AppCompatActivity {
    ImageView backImage,
            backgroundImage,
            editProfileImage, editProfileImageBackground;

    CircleImageView profile_image;
    RecyclerView recyclerView;

    ProfileFollowAdapter profileFollowAdapter;
    TextInputEditText
            mobileNumberEdit, nameProfile, userNameProfile,
            passwordEdit, passwordEditConfirm, genderEdit, statusEdit;
    TextView toolBarTitle,
            followersText, followingsText,
            logout, changePassword, addFollowers;
    Button saveDetailProfile;
    /**
     * PICK_CODE is "" until an edit icon is tapped, then "1" for the profile photo or "2" for the
     * cover, and it must still hold that value when the cropper returns. password and
     * passwordConfirm both start as the stored password.
     */
    String PICK_CODE = "", password, passwordConfirm;
    /**
     * Null until a crop succeeds for that slot; a non-null value makes the save button upload it.
     */
    Uri resultUriPic1, resultUriPic2;
    ArrayList<ProfileFollowModel> followModelArrayList = new ArrayList<>();
    /**
     * Copies of the stored user's values, filled by setProfile.
     */
    String mobile = "", gender = "", status = "", name = "", username = "", followersString = "",
            followingsString = "", coverpicString, profilePicString;
    /**
     * Last cropped image decoded in onActivityResult.
     */
    Bitmap bitmap;
    /**
     * Shown by the save click; hideDialog is called on it by the mismatch path and by each upload
     * callback.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Read before setProfile, which copies these values into both password fields.
        USER password_s = SharedPrefManager.getInstance(ProfileActivity.this).getPassword();
        password = password_s.getPassword();
        passwordConfirm = password_s.getPassword();
        //initialization of views
        initM();
        // setProfile and onClickListener use views found by initM, so initM must come first.
        setProfile();
        onClickListener();
        setRecyclerView();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    /**
     * Wires back, logout, the two image pickers, the change-password text and the save button.
     */
    private void onClickListener() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored session through SharedPrefManager, then closes this screen.
                SharedPrefManager.getInstance(ProfileActivity.this).logout();
                finish();
            }
        });
        editProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is kept in the field because onActivityResult reads it after the
                // cropper returns.
                PICK_CODE = "1";
                chooseImage(PICK_CODE);

            }
        });
        editProfileImageBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PICK_CODE = "2";
                chooseImage(PICK_CODE);
            }
        });
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        saveDetailProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One dialog serves up to three requests, and each of their callbacks calls
                // hideDialog on this same object.
                progressDialog = StaticMethods.showDialog(ProfileActivity.this);

                // Each image is sent only if one was cropped; the text form below is sent on every
                // save as a separate request, so the replies may arrive in any order.
                if (resultUriPic1 != null) {
                    uploadMultipartPic1();
                }
                if (resultUriPic2 != null) {
                    uploadMultipartPic2();
                }
                uploadMultipartEdit();
            }
        });
    }

    /**
     * Uploads the cropped profile photo as file field "image" named mimage.jpg with task "pic1",
     * which sets it apart from the cover upload's "pic2".
     */
    private void uploadMultipartPic1() {

        final Multipart multipart = new Multipart(this);
        if (resultUriPic1 != null) {
            multipart.addFile("image/jpeg",
                    "image", "mimage.jpg", resultUriPic1);

            final HashMap<String, String> params = new HashMap<>();
            params.put("task", "pic1");
            multipart.addParams(params);
        }


        // The reply body is not read; any successful response shows "Success".
        multipart.launchRequest(URLs.url_EditProfileFinish,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        hideDialog(progressDialog);
                        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog(progressDialog);
                        errorResponseMethod(error, ProfileActivity.this);
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Same flow as uploadMultipartPic1 but for the cover photo: file mimageback.jpg with task
     * "pic2".
     */
    private void uploadMultipartPic2() {

        final Multipart multipart = new Multipart(this);
        if (resultUriPic2 != null) {
            multipart.addFile("image/jpeg",
                    "image", "mimageback.jpg", resultUriPic2);

            final HashMap<String, String> params = new HashMap<>();
            params.put("task", "pic2");
            multipart.addParams(params);
        }


        multipart.launchRequest(URLs.url_EditProfileFinish,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        hideDialog(progressDialog);
                        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_LONG).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialog(progressDialog);
                        errorResponseMethod(error, ProfileActivity.this);
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();

                    }
                });
    }

    /**
     * Sends the text fields as a multipart form once the two password fields match; on a mismatch
     * it marks the confirm field and hides the dialog without sending.
     */
    private void uploadMultipartEdit() {

        Multipart multipart = new Multipart(this);

        String nameValue = nameProfile.getText().toString();
        String statusValue = statusEdit.getText().toString();
        String mobileValue = mobileNumberEdit.getText().toString();
        String genderValue = genderEdit.getText().toString();
        String passwordValue = passwordEdit.getText().toString();
        String passwordValueconfirm = passwordEditConfirm.getText().toString();

        // Example: "abc" against "abd" stops here; equal strings, including two empty ones, go on
        // to the request.
        if (!passwordValue.equals(passwordValueconfirm)) {
            passwordEditConfirm.setError("Please confirm your password first");
            hideDialog(progressDialog);
        } else {

            final HashMap<String, String> params = new HashMap<>();
            // The mobile field goes as "id" and gender as "cc"; "pp" and "cp" are always sent
            // empty.
            params.put("id", mobileValue);
            params.put("Profile_Name", nameValue);
            params.put("Status", statusValue);
            params.put("pass", passwordValue);
            params.put("cc", genderValue);
            params.put("pp", "");
            params.put("cp", "");
            multipart.addParams(params);

            multipart.launchRequest(URLs.url_EditProfileFinish,
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {

                            hideDialog(progressDialog);
                            // Rebuilds the stored user from the values just sent plus the
                            // username, id, prodId and both image values already stored; the
                            // locals are effectively final, so the anonymous listener can capture
                            // them.
                            USER stored = SharedPrefManager.getInstance(ProfileActivity.this).getUser();
                            SharedPrefManager.getInstance(ProfileActivity.this).Login(new USER(statusValue, stored.getUsername(),
                                    mobileValue, genderValue, nameValue, stored.getId(), stored.getProdid(),
                                    stored.getCover_image(), stored.getProfile_image()));
                            // Stores the new password apart from the profile, as LoginActiviti
                            // does, so it fills the password fields next time.
                            SharedPrefManager.getInstance(ProfileActivity.this).updatePassword(new USER(passwordValue));
                            Toast.makeText(getApplicationContext(), "Profile Successfully Updated", Toast.LENGTH_LONG).show();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            hideDialog(progressDialog);
                            errorResponseMethod(error, ProfileActivity.this);
                            Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();

                        }
                    });
        }
    }

    /**
     * Opens the crop screen without guidelines; its result comes back to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void chooseImage(String PICK_CODE) {

        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.OFF)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cropper results are handled, and PICK_CODE picks the slot that the URI fills.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                if (PICK_CODE.equals("1")) {
                    resultUriPic1 = result.getUri();
                    try {
                        // Decodes the cropped file into bitmap; an IOException is only logged, and
                        // the preview below still loads from the URI.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                resultUriPic1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Glide shows a thumbnail at 10% size first and falls back to the avatar
                    // drawable if loading fails.
                    Glide.with(this)
                            .load(resultUriPic1)

                            .error(R.drawable.ic_avatar_black)
                            .thumbnail(0.1f)
                            .into(profile_image);

                }
                if (PICK_CODE.equals("2")) {
                    resultUriPic2 = result.getUri();
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                                resultUriPic2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Glide.with(this)
                            .load(resultUriPic2)

                            .error(R.drawable.ic_avatar_black)
                            .thumbnail(0.1f)
                            .into(backgroundImage);
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error the image picked by PICK_CODE ("2" means the cover, any other
                // value the profile photo) is reset to the avatar drawable; the URI saved for that
                // slot is left as it was.
                Exception error = result.getError();

                Glide.with(this)
                        .load(R.drawable.ic_avatar_black)

                        .error(R.drawable.ic_avatar_black)
                        .thumbnail(0.1f)
                        .into(PICK_CODE.equals("2") ? backgroundImage : profile_image);
            }
        }
    }

    /**
     * Copies the stored user into the fields and form; the two image strings are passed to Glide
     * as load sources.
     */
    private void setProfile() {
        USER user = SharedPrefManager.getInstance(ProfileActivity.this).getUser();
        mobile = user.getMobile();
        gender = user.getGender();
        status = user.getStatus();
        name = user.getName();
        username = user.getUsername();
        coverpicString = user.getCover_image();
        profilePicString = user.getProfile_image();

        mobileNumberEdit.setText(mobile);
        genderEdit.setText(gender);
        statusEdit.setText(status);
        nameProfile.setText(name);
        userNameProfile.setText(username);
        // Both fields start with the stored password, so an untouched form passes the match check
        // in uploadMultipartEdit.
        passwordEditConfirm.setText(passwordConfirm);
        passwordEdit.setText(password);
        Glide.with(getApplicationContext())
                .load(profilePicString)
                .thumbnail(0.1f)
                .into(profile_image);
        Glide.with(getApplicationContext())
                .load(coverpicString)
                .thumbnail(0.1f)
                .into(backgroundImage);

    }

    /**
     * Looks up the views in activity_profile; the click handlers and setProfile need these fields.
     */
    private void initM() {
        backImage = findViewById(R.id.backImage);
        passwordEdit = findViewById(R.id.passwordEdit);
        passwordEditConfirm = findViewById(R.id.passwordEditConfirm);
        profile_image = findViewById(R.id.profile_image);
        backgroundImage = findViewById(R.id.backgroundImage);
        toolBarTitle = findViewById(R.id.tool_bar_title);
        recyclerView = findViewById(R.id.profileRecyclerView);
        mobileNumberEdit = findViewById(R.id.mobileNumberEdit);
        nameProfile = findViewById(R.id.nameProfile);
        userNameProfile = findViewById(R.id.userNameProfile);
        genderEdit = findViewById(R.id.genderEdit);
        statusEdit = findViewById(R.id.statusEdit);
        addFollowers = findViewById(R.id.addFollowers);
        logout = findViewById(R.id.logoutText);
        followersText = findViewById(R.id.followersText);
        followingsText = findViewById(R.id.followingsText);
        saveDetailProfile = findViewById(R.id.saveDetailProfile);
        editProfileImage = findViewById(R.id.editProfileImage);
        changePassword = findViewById(R.id.changePassword);
        editProfileImageBackground = findViewById(R.id.editProfileImageBackground);
        saveDetailProfile = findViewById(R.id.saveDetailProfile);
    }

    private void setRecyclerView() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        final AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Reacts to each scroll of the collapsing app bar by updating the toolbar title and back
        // icon.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks "not yet read"; the first callback caches the app bar's total scroll range.
            int scrollRange = -1;
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed; with a range of 300, an offset of -300 sums to 0 and marks the bar
                // collapsed.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    toolBarTitle.setText("");
                    backImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.ic_arrow_back_black_24dp));
                } else if(isShow) {
                    isShow = false;
                    toolBarTitle.setText("");
                    backImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
                            R.drawable.ic_arrow_back_black_24dp));
                }
            }
        });
    }
}
