/*
 * Hosts the main screen. When no active network is reported, it only shows a warning dialog that
 * closes the activity. Otherwise it binds views, loads the stored account into static fields, and
 * starts asynchronous server calls that refresh the account and check for an update. The toolbar
 * icons, bottom tabs and drawer list then drive fragment swaps and dialogs, several of which fetch
 * lists through an ApiService built from ApiClient. The drawer's rows live in the shared models
 * list, which setNavigationMenuItem fills and the update callback may prepend to.
 */
package ir.gardavex.MeToo;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.ss.bottomnavigation.BottomNavigation;
import com.ss.bottomnavigation.events.OnSelectedItemChangeListener;

import ir.gardavex.MeToo.Adapters.BioAdapter;
import ir.gardavex.MeToo.Adapters.NavigationAdapter;
import ir.gardavex.MeToo.Adapters.NotificationAdapter;
import ir.gardavex.MeToo.Fragments.FragmentAccount;
import ir.gardavex.MeToo.Fragments.FragmentCommercials;
import ir.gardavex.MeToo.Fragments.FragmentHome;
import ir.gardavex.MeToo.Fragments.FragmentStore;
import ir.gardavex.MeToo.Models.BioModel;
import ir.gardavex.MeToo.Models.NavigationModel;
import ir.gardavex.MeToo.Models.NewVersionModel;
import ir.gardavex.MeToo.Models.NotificationModel;
import ir.gardavex.MeToo.Models.UserModel;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    RelativeLayout parent, fragmentContainer, toolbar;
    TextView titleApp, groupBina, store;
    ImageView menuApp, accountApp, updateApp, notificationApp;
    DrawerLayout drawerLayout;
    FragmentTransaction transaction;
    NavigationView navigationView;
    RecyclerView navigationRecycler;
    SharedPreferences sharedPreferences;
    /**
     * Backing list of the drawer RecyclerView. The adapter holds this same list object, so an
     * insertion here shows up once the adapter is notified.
     */
    List<NavigationModel> models;
    List<NotificationModel> notificationModels;
    List<NewVersionModel> newVersionModel;
    BottomNavigation bottomNavigation;
    /**
     * Account values read from the "Account" preferences. They are static, so they outlive this
     * instance and can be read without it. They are null until checkAndGetUserInfo runs, and a
     * missing key becomes an empty string.
     */
    public static String USERID, FULLYNAME, USERNAME, PASSWORD, STATUS, Phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // getActiveNetworkInfo returns null when no default network is active, and only that case
        // is tested below.
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // In the offline branch no views are bound and no listeners are set, so the dialog's close
        // button, which finishes the activity, is the only way forward.
        if (networkInfo == null) {
            Toast.makeText(this, "اینترنت شما خاموش است ", Toast.LENGTH_SHORT).show();
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_warning_account_active);
            TextView title = dialog.findViewById(R.id.tv_dialog_warning_title);
            Button close = dialog.findViewById(R.id.btn_dialog_warning_close);
            Button submit = dialog.findViewById(R.id.btn_dialog_warning_submit);
            // The warning layout also has a submit button, which is hidden because only closing
            // applies here.
            submit.setVisibility(View.GONE);
            title.setText("لطفاً اینترنت خود را روشن کنید ");
            dialog.show();
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            // The order matters. setupViews assigns the view fields and lists the later steps use.
            // checkAndGetUserInfo sets USERNAME and PASSWORD synchronously from preferences before
            // checkNewVersionUpdate sends them. The update callback can prepend to models only
            // because Retrofit delivers callbacks on the main thread after onCreate returns, by
            // which time setNavigationMenuItem has filled the list and set the adapter.
            setupViews();
            checkAndGetUserInfo();
            checkNewVersionUpdate();
            setOnClickBottomNavigationMenu();
            setOnClickToolbarItem();
            setNavigationMenuItem();
            onClickNavigationMenuItem();
            checkNotification();
        }
    }

    /**
     * Makes the drawer's group title open a dialog whose content text is copied to the clipboard
     * when tapped.
     */
    private void onClickNavigationMenuItem() {
        groupBina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog_nav_developer_group);
                final TextView txtEmail = dialog.findViewById(R.id.tv_Dialog_Developer_content);
                Button close = dialog.findViewById(R.id.btn_Dialog_Developer_close);
                final ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                dialog.show();

                txtEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "text" is only the clip's label. The copied value is whatever text the
                        // dialog layout shows in that view.
                        ClipData myClip = ClipData.newPlainText("text", txtEmail.getText().toString());
                        myClipboard.setPrimaryClip(myClip);
                        Toast.makeText(MainActivity.this, "ایمیل کپی شد", Toast.LENGTH_SHORT).show();
                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    /**
     * Runs the drawer item with this NavigationModel id; items with no code behind them do nothing.
     */
    public void onClickNavigationItem(int id) {
        // These ids are the NavigationModel ids assigned in setNavigationMenuItem and
        // checkNewVersionUpdate.
        switch (id) {
            case 2:
                showBioList();
                break;
            case 3:
                // Reuses the toolbar update icon's listener, so the drawer item and the icon open
                // the same download link.
                updateApp.performClick();
                break;
            case 7:
                sendUserMessage(id, "پشتیبانی");
                break;
            case 8:
                sendUserMessage(id, "بازخورد ها");
                break;
            // Ids 1, 4, 5, 6, 9 and 10 land here and have no action.
            default:
                break;
        }
    }

    /**
     * Shows the dialog at once with an empty list, which fills in when the response for the stored
     * USERNAME arrives. A null body leaves the list empty, and a failure shows the throwable's
     * text as a toast.
     */
    private void showBioList() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_nav_bio);
        final RecyclerView rv = dialog.findViewById(R.id.rv_fragment_bio_item);
        rv.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<BioModel>> listCall = apiService.getBioList(USERNAME);

        listCall.enqueue(new Callback<List<BioModel>>() {
            @Override
            public void onResponse(Call<List<BioModel>> call, Response<List<BioModel>> response) {
                if (response.body() != null) {
                    rv.setAdapter(new BioAdapter(MainActivity.this, response.body()));
                }
            }

            @Override
            public void onFailure(Call<List<BioModel>> call, Throwable t) {
                Toast.makeText(MainActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * One text field in the commercial request dialog: a question to support (item 7) or feedback
     * (item 8), sent with the stored user name, id and phone.
     */
    private void sendUserMessage(final int id, String title) {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.dialog_commercial_relationship_box);
        TextView tvTitle = dialog.findViewById(R.id.tv_Commercials_Dialog_title);
        final EditText edtMessage = dialog.findViewById(R.id.edt_Commercials_Dialog_desc);
        // The layout's customer and phone inputs are hidden, so only the description field is
        // read.
        dialog.findViewById(R.id.edt_Commercials_Dialog_customer).setVisibility(View.GONE);
        dialog.findViewById(R.id.edt_Commercials_Dialog_phoneNumber).setVisibility(View.GONE);
        tvTitle.setText(title);
        Button btnClose = dialog.findViewById(R.id.btn_Commercials_Dialog_close);
        Button btnSubmit = dialog.findViewById(R.id.btn_Commercials_Dialog_submit);

        dialog.show();

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the dialog open with an error. A message of only spaces is
                // not empty, so it is sent.
                if (edtMessage.getText().toString().equals("")) {
                    edtMessage.setError("لطفا متن پیام خود را بنویسید");
                } else {
                    submitUserMessage(id, edtMessage.getText().toString());
                    // The dialog closes right after the request is queued, and the outcome is
                    // reported later by a toast from submitUserMessage.
                    dialog.dismiss();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void submitUserMessage(int id, String message) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Id 7 selects helpCustomer and any other id selects setFeedBack. For example, item 8 from
        // the drawer sends feedback.
        Call<ResponseBody> call = id == 7 ? apiService.helpCustomer(USERNAME, USERID, Phone, message)
                : apiService.setFeedBack(USERNAME, USERID, Phone, message);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = null;
                try {
                    // The body can be read only once, so it is read into result here. An
                    // IOException leaves result null.
                    result = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the exact body "OK" counts as success. A null result, from an error
                // response or a failed read, and any other text both fall to the failure toast.
                if ("OK".equals(result)) {
                    Toast.makeText(MainActivity.this, "پیام شما با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "مشکل در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only makes the notification icon visible. The list itself is fetched each time the icon is
     * tapped.
     */
    private void checkNotification() {
        notificationApp.setVisibility(View.VISIBLE);

    }

    /**
     * Asks the server, with the cached credentials, whether a new version exists. If so, it shows
     * the toolbar update icon and adds an update row at the top of the drawer.
     */
    private void checkNewVersionUpdate() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<NewVersionModel>> listCall = apiService.getNewVersion(USERNAME, PASSWORD);

        listCall.enqueue(new Callback<List<NewVersionModel>>() {
            @Override
            public void onResponse(Call<List<NewVersionModel>> call, Response<List<NewVersionModel>> response) {
                newVersionModel = response.body();
                // Only the first element is checked. For example, a list whose first entry has
                // notification "0" leaves both the icon and the drawer unchanged.
                if (newVersionModel != null && !newVersionModel.isEmpty() && newVersionModel.get(0).getNotification().equals("1")) {
                    updateApp.setVisibility(View.VISIBLE);
                    NavigationModel navigation = new NavigationModel();
                    navigation.setId(3);
                    navigation.setDrawable(R.drawable.ic_get_app_pink_24);
                    navigation.setTitle("بروز رسانی");
                    navigation.setVisibility("1");
                    navigation.setAddnew("0");
                    // setNavigationMenuItem builds an update model but never adds it, so the
                    // update row appears in the drawer only through this insertion at index 0.
                    // notifyItemInserted(0) makes the adapter display it.
                    models.add(0, navigation);
                    navigationRecycler.getAdapter().notifyItemInserted(0);
                }
            }

            @Override
            public void onFailure(Call<List<NewVersionModel>> call, Throwable t) {
                Toast.makeText(MainActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First loads the cached account into the static fields, then asks the server for fresh data
     * using the cached user name and password. On success it writes all six values back and
     * reloads the statics from preferences.
     */
    private void checkAndGetUserInfo() {
        sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
        // On a first launch with nothing stored, every value is "", so the request goes out with
        // empty credentials.
        USERID = sharedPreferences.getString("UserId", "");
        FULLYNAME = sharedPreferences.getString("MainName", "");
        USERNAME = sharedPreferences.getString("UserName", "");
        PASSWORD = sharedPreferences.getString("Password", "");
        Phone = sharedPreferences.getString("Phone", "");
        STATUS = sharedPreferences.getString("AccountStatus", "");

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<UserModel> modelCall = apiService.getUserInfo(USERNAME, PASSWORD);

        modelCall.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {

                UserModel userModel = response.body();
                if (userModel == null) {
                    // A null body, as with an error response, keeps the cached values unchanged.
                    return;
                }
                sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("UserId", userModel.getId());
                editor.putString("MainName", userModel.getFullyName());
                editor.putString("UserName", userModel.getUserName());
                editor.putString("Password", userModel.getPassword());
                editor.putString("Phone", userModel.getPhoneNumber());
                editor.putString("AccountStatus", userModel.getUserStatus());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the reads just below already see the new values.
                editor.apply();

                // Reading back instead of using userModel directly turns server nulls into "",
                // because putString with a null value removes the key and getString then returns
                // the default.
                sharedPreferences = getSharedPreferences("Account", MODE_PRIVATE);
                USERID = sharedPreferences.getString("UserId", "");
                FULLYNAME = sharedPreferences.getString("MainName", "");
                USERNAME = sharedPreferences.getString("UserName", "");
                PASSWORD = sharedPreferences.getString("Password", "");
                Phone = sharedPreferences.getString("Phone", "");
                STATUS = sharedPreferences.getString("AccountStatus", "");

            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                Toast.makeText(MainActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds ten drawer models but adds nine, leaving out id 3. The initial drawer order is
     * therefore ids 1, 2, 4, 5, 6, 7, 8, 9, 10.
     */
    public void setNavigationMenuItem() {
        NavigationModel m1 = new NavigationModel();
        m1.setId(1);
        m1.setDrawable(R.drawable.ic_content_pink_24);
        m1.setTitle("تراکنش ها");
        m1.setVisibility("1");
        m1.setAddnew("0");

        NavigationModel m2 = new NavigationModel();
        m2.setId(2);
        m2.setDrawable(R.drawable.ic_list_pink_48);
        m2.setTitle("بیوگرافی");
        m2.setVisibility("1");
        m2.setAddnew("0");

        NavigationModel m3 = new NavigationModel();
        m3.setId(3);
        m3.setDrawable(R.drawable.ic_get_app_pink_24);
        m3.setTitle("بروز رسانی");
        m3.setVisibility("1");
        m3.setAddnew("0");

        NavigationModel m4 = new NavigationModel();
        m4.setId(4);
        m4.setDrawable(R.drawable.ic_ballot_black_24);
        m4.setTitle("درباره ما");
        m4.setVisibility("1");
        m4.setAddnew("0");

        NavigationModel m5 = new NavigationModel();
        m5.setId(5);
        m5.setDrawable(R.drawable.ic_call_pink_24);
        m5.setTitle("ارتباط باما");
        m5.setVisibility("1");
        m5.setAddnew("0");

        NavigationModel m6 = new NavigationModel();
        m6.setId(6);
        m6.setDrawable(R.drawable.ic_support_pink_48);
        m6.setTitle("حمایت");
        m6.setVisibility("1");
        m6.setAddnew("0");

        NavigationModel m7 = new NavigationModel();
        m7.setId(7);
        m7.setDrawable(R.drawable.ic_support_pink_24);
        m7.setTitle("پشتیبانی");
        m7.setVisibility("1");
        m7.setAddnew("0");

        NavigationModel m8 = new NavigationModel();
        m8.setId(8);
        m8.setDrawable(R.drawable.ic_compare_arrows_pink_24);
        m8.setTitle("بازخورد ها");
        m8.setVisibility("1");
        m8.setAddnew("0");

        NavigationModel m9 = new NavigationModel();
        m9.setId(9);
        m9.setDrawable(R.drawable.ic_social_address_pink_24);
        m9.setTitle("شبکه های اجتماعی");
        m9.setVisibility("1");
        m9.setAddnew("0");

        NavigationModel m10 = new NavigationModel();
        m10.setId(10);
        m10.setDrawable(R.drawable.ic_account_phone_pink_24);
        m10.setTitle("نسخه : 1.0.0");
        m10.setVisibility("1");
        m10.setAddnew("0");

        // The order of these add calls is the order the rows appear in the drawer.
        models.add(m1);
        models.add(m2);
        models.add(m4);
        models.add(m5);
        models.add(m6);
        models.add(m7);
        models.add(m8);
        models.add(m9);
        models.add(m10);

        // The adapter receives the models list itself rather than a copy, which is what lets
        // checkNewVersionUpdate insert into it later.
        NavigationAdapter navigationAdapter = new NavigationAdapter(this, models);
        navigationRecycler.setAdapter(navigationAdapter);
    }

    private void setOnClickBottomNavigationMenu() {
        bottomNavigation.setDefaultItem(0);
        bottomNavigation.setOnSelectedItemChangeListener(new OnSelectedItemChangeListener() {
            @Override
            public void onSelectedItemChanged(int itemId) {
                // Home and commercials are placed in the fragment container, while the store
                // fragment uses the outer parent layout as its container.
                switch (itemId) {
                    case R.id.tab_home:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.rel_fragment_container, new FragmentHome());
                        break;
                    case R.id.tab_store:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.rel_main_parent, new FragmentStore());
                        break;
                    case R.id.tab_commercials:
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.rel_fragment_container, new FragmentCommercials());
                        break;
                    default:
                        break;
                }
                // Each selection goes on the back stack, so Back returns to the previously shown
                // fragment.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    private void setOnClickToolbarItem() {
        menuApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens from the right edge, and onBackPressed checks the same edge.
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        accountApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The account fragment replaces the fragment container's content and is pushed on
                // the back stack like the tab fragments.
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.rel_fragment_container, new FragmentAccount());
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        updateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "نسخه جدید آماده دانلود میباشد", Toast.LENGTH_LONG).show();
                // Hands the APK link to whatever app handles ACTION_VIEW for it. No version check
                // happens here; the icon is visible only after checkNewVersionUpdate has seen the
                // flag.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.example/Download/App/MeToo/MeToo.apk"));
                startActivity(intent);
            }
        });

        notificationApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a bottom sheet whose list is fetched again on every tap with the cached
                // credentials.
                final BottomSheetDialog dialog = new BottomSheetDialog(MainActivity.this);
                dialog.setContentView(R.layout.dialog_main_notification_app);
                ImageView delete = dialog.findViewById(R.id.iv_dialog_notification_delete);
                final RecyclerView rv = dialog.findViewById(R.id.rv_dialog_notification);
                rv.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));

                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                Call<List<NotificationModel>> listCall = apiService.getNotificationList(USERNAME, PASSWORD);

                listCall.enqueue(new Callback<List<NotificationModel>>() {
                    @Override
                    public void onResponse(Call<List<NotificationModel>> call, Response<List<NotificationModel>> response) {
                        // A null body is replaced by an empty list, so the delete handler always
                        // has a list to clear once a response has arrived.
                        notificationModels = response.body() != null ? response.body() : new ArrayList<>();
                        NotificationAdapter notificationAdapter = new NotificationAdapter(MainActivity.this, notificationModels);
                        rv.setAdapter(notificationAdapter);
                    }

                    @Override
                    public void onFailure(Call<List<NotificationModel>> call, Throwable t) {
                        Toast.makeText(MainActivity.this, "" + t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
                dialog.show();
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears only the local list and the displayed rows, with no server call.
                        // If tapped before the response arrives, it clears the list left from an
                        // earlier fetch.
                        notificationModels.clear();
                        rv.setAdapter(new NotificationAdapter(MainActivity.this, notificationModels));
                    }
                });

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The null check covers the offline path, where setupViews never ran and drawerLayout is
        // unset. When the drawer is open, Back closes it instead of leaving the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds the layout's views and creates the empty lists. It must run before the other setup
     * methods, which read these fields.
     */
    private void setupViews() {
        parent = findViewById(R.id.rel_main_parent);
        fragmentContainer = findViewById(R.id.rel_fragment_container);

        //toolbar and its items
        toolbar = findViewById(R.id.rel_main_toolbar);
        titleApp = findViewById(R.id.tv_toolbar_title);
        groupBina = findViewById(R.id.tv_mainNavigation_Group_BuilderApp_Title);
        store = findViewById(R.id.tv_Commercials_contactUs);
        menuApp = findViewById(R.id.iv_toolbar_menu);
        accountApp = findViewById(R.id.iv_toolbar_account);
        updateApp = findViewById(R.id.iv_toolbar_update);
        notificationApp = findViewById(R.id.iv_toolbar_notification);

        bottomNavigation = findViewById(R.id.bottom_navigation);

        drawerLayout = findViewById(R.id.drawer);
        navigationView = findViewById(R.id.navView_main_menu);

        // models must exist before setNavigationMenuItem adds to it and before any update callback
        // inserts into it.
        models = new ArrayList<>();
        navigationRecycler = findViewById(R.id.rv_main_navigation_listMenu);
        navigationRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this));

        notificationModels = new ArrayList<>();

        newVersionModel = new ArrayList<>();

    }

}
