/*
 * Lets a user log in or register against the remote ApiService, then saves the entered values in
 * the "Account" shared preferences and opens MainActivity. Both buttons work in two stages: a
 * press that finds needed fields hidden only reveals them, and a later press validates the text
 * and sends the request. Login hides the name and phone fields, while register shows all four.
 * Requests run asynchronously through Retrofit, so each callback checks that the fragment still
 * has a context before touching the UI. Both flows count only a response body exactly equal to
 * "OK" as success.
 */
package ir.gardavex.MeToo.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentUserCheck extends Fragment {

    View view;
    FragmentTransaction transaction;
    Button btnLogin, btnRegister;
    EditText edtMname, edtUname, edtPassword, edtPhone;
    ImageView imgBackGround;

    /**
     * Filled from preferences by checkUserRegister; an empty stored user name means no saved
     * account.
     */
    public String UserNameMain;
    public String PassWordMain;

    /**
     * Points at the "Account" preferences file, which both success callbacks write and
     * checkUserRegister reads.
     */
    SharedPreferences sharedPreferences;

    /**
     * Copied from the input fields just before a request is sent, then read again inside its
     * callback to be saved.
     */
    String Mname, Uname, Password, Phone;
    String result;

    /**
     * Request code passed with the storage permission request in setupViews.
     */
    private static final int REQUEST_PERMISSIONS_READ_EXTERNAL_CODE = 5001;
    private static final int REQUEST_PERMISSIONS_WRITE_EXTERNAL_CODE = 5002;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view must exist before setupViews, because every findViewById there
        // searches inside it.
        view = inflater.inflate(R.layout.fragment_user_check, container, false);
        setupViews();
        btnClick();
        return view;
    }

    /**
     * its for check if user is login
     */
    private void checkUserRegister() {
        // A non-empty stored user name counts as already logged in, so MainActivity is opened and
        // the host activity closed. With no stored name, nothing happens.
        sharedPreferences = getContext().getSharedPreferences("Account", Context.MODE_PRIVATE);
        UserNameMain = sharedPreferences.getString("UserName", "");
        PassWordMain = sharedPreferences.getString("Password", "");
        if (!UserNameMain.equals("")) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            getContext().startActivity(intent);
            finish();
        }
    }

    private void finish() {
        // Ends the whole host activity, not just this fragment, so this screen is not kept under
        // MainActivity.
        getActivity().finish();
    }


    private void btnClick() {
        /**
         * its for login and user don't register
         */
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hidden first so the login form shows only user name and password, even after a
                // register press revealed all four fields.
                edtMname.setVisibility(View.GONE);
                edtPhone.setVisibility(View.GONE);

                // On the first press both fields are hidden, so that press only reveals them.
                // Typing is possible only afterwards, so a later press does the checks below.
                int getEdtUnameVisibility = edtUname.getVisibility();
                int getEdtPasswordVisibility = edtPassword.getVisibility();

                //check if uname and password are both hidden
                if (getEdtUnameVisibility == View.GONE && getEdtPasswordVisibility == View.GONE) {
                    //if both are hidden make them visible
                    edtUname.setVisibility(View.VISIBLE);
                    edtPassword.setVisibility(View.VISIBLE);

                } else if (edtUname.getText().toString().equals("") || edtPassword.getText().toString().equals("")) {
                    // Reached when either field is empty; both fields get an error regardless of
                    // which one is empty.
                    edtUname.setError("لطفاً نام کاربری خود وارد کنید");
                    edtPassword.setError("لطفاً رمز عبور خود وارد کنید");
                } else {
                    Uname = edtUname.getText().toString();
                    Password = edtPassword.getText().toString();

                    // Both values need at least 5 characters. For example, user "alice" (5) with
                    // password "1234" (4) fails here and shows errors instead of calling the API.
                    if (Uname.length() >= 5 && Password.length() >= 5) {

                        // enqueue returns at once and delivers onResponse or onFailure later, by
                        // which time the fragment may have been detached.
                        Call<ResponseBody> call = ApiClient.getClient().create(ApiService.class).Login(Uname, Password);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // A null context means the fragment is no longer attached, so the
                                // callback returns before using toasts, preferences or the
                                // activity.
                                if (getContext() == null) {
                                    return;
                                }

                                String resultString = null;

                                try {
                                    // A null body, as Retrofit gives on an error status, leaves
                                    // resultString null. An IOException while reading is logged
                                    // and also leaves it null.
                                    resultString = response.body() != null ? response.body().string() : null;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // Calling equals on the literal handles a null result. Any other
                                // text, including different case or surrounding whitespace, takes
                                // the failure branch.
                                if ("OK".equals(resultString)) {
                                    Toast.makeText(getContext(), "ورود شما موفقیت آمیز بود", Toast.LENGTH_SHORT).show();

                                    //region SharedPreferences
                                    sharedPreferences = getContext().getSharedPreferences("Account", Context.MODE_PRIVATE);
                                    // Saves under the same UserName and Password keys that
                                    // checkUserRegister reads, so a later check finds this
                                    // account.
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("UserName", Uname);
                                    editor.putString("Password", Password);
                                    editor.apply();
                                    //endregion

                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    // MainActivity is started before the host activity is
                                    // finished, so back from MainActivity does not return to this
                                    // screen.
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getContext(), "نام کاربری و یا رمز عبور اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                if (getContext() == null) {
                                    return;
                                }
                                // On a network or conversion failure, the throwable's text is
                                // shown directly as the toast.
                                Toast.makeText(getContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {

                        edtUname.setError(" نام کاربری باید بیشتر از 5 کاراکتر باشد");
                        edtPassword.setError(" رمز عبور باید بیشتر از 5 کاراکتر باشد");

                    }
                }
            }
        });
        /**
         * its for new user for login and register
         */
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Register's first stage: if any of the four fields is hidden, for instance after
                // a login press hid name and phone, this press only reveals all four.
                int getEdtMnameVisibility = edtMname.getVisibility();
                int getEdtUnameVisibility = edtUname.getVisibility();
                int getEdtPasswordVisibility = edtPassword.getVisibility();
                int getEdtPhoneVisibility = edtPhone.getVisibility();

                //check if any of the edittexts is hidden
                if (getEdtMnameVisibility == View.GONE || getEdtUnameVisibility == View.GONE || getEdtPasswordVisibility == View.GONE || getEdtPhoneVisibility == View.GONE) {

                    //make all edittexts visible
                    edtMname.setVisibility(View.VISIBLE);
                    edtUname.setVisibility(View.VISIBLE);
                    edtPassword.setVisibility(View.VISIBLE);
                    edtPhone.setVisibility(View.VISIBLE);

                }//check if edittexts are not empty then ...
                else if (!edtMname.getText().toString().equals("") && !edtUname.getText().toString().equals("") && !edtPassword.getText().toString().equals("") && !edtPhone.getText().toString().equals("")) {
                    // Reached only when all four fields hold text. Only user name and password
                    // then get the length check below; name and phone are sent as typed.
                    Mname = edtMname.getText().toString();
                    Uname = edtUname.getText().toString();
                    Password = edtPassword.getText().toString();
                    Phone = edtPhone.getText().toString();

                    if (Uname.length() >= 5 && Password.length() >= 5) {

                        // Sends all four values; the callback follows the same null-context,
                        // body-reading and "OK" rules as login.
                        Call<ResponseBody> call = ApiClient.getClient().create(ApiService.class).Register(Mname, Uname, Password, Phone);
                        call.enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (getContext() == null) {
                                    return;
                                }

                                String resultString = null;

                                try {
                                    resultString = response.body() != null ? response.body().string() : null;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if ("OK".equals(resultString)) {
                                    Toast.makeText(getContext(), "ثبت نام موفقیت آمیز بود", Toast.LENGTH_SHORT).show();

                                    //region SharedPreferences
                                    sharedPreferences = getContext().getSharedPreferences("Account", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Stores all four values plus an empty AccountStatus, using
                                    // the same UserName and Password keys as login.
                                    editor.putString("MainName", Mname);
                                    editor.putString("UserName", Uname);
                                    editor.putString("Password", Password);
                                    editor.putString("Phone", Phone);
                                    editor.putString("AccountStatus", "");
                                    editor.apply();
                                    //endregion

                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    getContext().startActivity(intent);
                                    // Here MainActivity is started from the context, and finish()
                                    // then closes the host activity.
                                    finish();
                                } else {
                                    // Any result other than "OK", including a missing or
                                    // unreadable body, shows this one error toast.
                                    Toast.makeText(getContext(), "این نام کاربری و یا شماره تلفن قبلاً ثبت شد", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                if (getContext() == null) {
                                    return;
                                }
                                Toast.makeText(getContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {

                        // Same length rule as login: both user name and password need at least 5
                        // characters.
                        edtUname.setError(" نام کاربری باید بیشتر از 5 کاراکتر باشد");
                        edtPassword.setError(" رمز عبور باید بیشتر از 5 کاراکتر باشد");
                    }
                } else {

                    // Reached when all fields are visible but at least one is empty; every field
                    // is marked with an error, not only the empty ones.
                    edtMname.setError("لطفاً نام و نام خانوادگی را وارد کنید");
                    edtUname.setError("لطفاً نام کاربری را وارد کنید");
                    edtPassword.setError("لطفاً رمز عبور را وارد کنید");
                    edtPhone.setError("لطفاً  شماره تلفن را وارد کنید");
                }

            }
        });
    }

    private void setupViews() {
        imgBackGround = view.findViewById(R.id.iv_Register_bg);
        // Picasso loads the background image asynchronously into the ImageView found on the line
        // before, so the fragment does not wait for the download.
        Picasso.with(getContext()).load("https://cdn1.iconfinder.com/data/icons/photo-stickers-words/128/word_11-512.png").into(imgBackGround);
        btnLogin = view.findViewById(R.id.btn_Register_login);
        btnRegister = view.findViewById(R.id.btn_Register_register);
        edtMname = view.findViewById(R.id.edt_Register_Mname);
        edtUname = view.findViewById(R.id.edt_Register_Uname);
        edtPassword = view.findViewById(R.id.edt_Register_Password);
        edtPhone = view.findViewById(R.id.edt_Register_Phone);
        //region permission in API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Storage permissions are asked at run time on API 23 and later. The request is made
            // only when the check reports the permission as not granted, and its result is tied to
            // the read request code.
            if ((getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                    (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                //permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS_READ_EXTERNAL_CODE);
            }

        }
        //endregion
    }
}
