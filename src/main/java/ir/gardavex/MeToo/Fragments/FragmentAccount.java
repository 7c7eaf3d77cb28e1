/*
 * Builds an account screen that shows the stored name and phone and lets the user edit the name,
 * send a new post or biography, browse saved favorites, start account activation and sign out.
 * onCreateView inflates the layout. setupViews then binds the widgets, checkVisibleViews picks
 * which controls show from the static status on MainActivity, setOnClickItem wires each control to
 * a dialog, and setComItem fetches the commercials strip. Each dialog stores its EditText widgets
 * in fields, and the submit methods read those fields, so a submit must run while that dialog's
 * widgets are still the ones held. The three submit requests are asynchronous Retrofit calls that
 * report back with a Toast.
 */
package ir.gardavex.MeToo.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.gardavex.MeToo.Adapters.AccountComAdapter;
import ir.gardavex.MeToo.Adapters.FavoriteAdapter;
import ir.gardavex.MeToo.IntroActivity;
import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.Models.CommercialsModel;
import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;
import ir.gardavex.MeToo.SqliteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Widgets and form input strings live in package-private fields. The input strings are overwritten
 * on each submit rather than passed as arguments, and the EditText fields are replaced each time
 * their dialog opens.
 */
public class FragmentAccount extends Fragment {
    View view;

    TextView txtUname, txtPhone, txtExit, txtActive, txtNotActive;
    TextView txtFavourite, txtPost, txtBiografe;
    Button btnEdit;

    private Cursor cursor;
    EditText edtFullyName;
    EditText edtPostTitle, edtPostDesc, edtPostIcon;
    EditText edtBioTitle, edtBioDesc, edtBioIcon, edtBioLinkTo, edtBioLinkBook;
    CardView cvOptionPlus;
    String checkVisibleItemActiveDialog = "false";
    String fullyNameEdit;
    String postTitle, postDesc, postPic;
    String bioTitle, bioDesc, bioPic, bioLinkto, bioLinkBook;
    /**
     * Used only by the activation sheet's pay button to swap in the payment screen.
     */
    FragmentTransaction transaction;
    RecyclerView rvCom;
    /**
     * Replaced by the response list in setComItem. The favorites sheet builds its own local list
     * of the same name, so the commercials strip is not touched by it.
     */
    List<CommercialsModel> models;
    SqliteOpenHelper sqliteOpenHelper;
    SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_account, container, false);


        // setupViews must run first, because checkVisibleViews and setOnClickItem dereference the
        // widgets it finds, and the exit handler uses the sqliteOpenHelper it creates.
        setupViews();
        checkVisibleViews();

        setOnClickItem();
        // The commercials request is started last. Its callback can arrive after this method
        // returns, so the strip fills in later than the rest of the screen.
        setComItem();
        return view;
    }

    private void setupViews() {
        sqliteOpenHelper = new SqliteOpenHelper(getContext());
        txtUname = view.findViewById(R.id.tv_Account_cvProfile_Uname);
        txtPhone = view.findViewById(R.id.tv_Account_cvProfile_Phone);
        btnEdit = view.findViewById(R.id.btn_Account_cvProfile_edit);

        txtActive = view.findViewById(R.id.tv_Account_State);
        txtNotActive = view.findViewById(R.id.tv_Account_State_notActive);
        txtExit = view.findViewById(R.id.tv_Account_Exit);

        txtFavourite = view.findViewById(R.id.tv_Account_OptionPlus_favorite);
        txtPost = view.findViewById(R.id.tv_Account_OptionPlus_post);
        txtBiografe = view.findViewById(R.id.tv_Account_OptionPlus_biografe);

        cvOptionPlus = view.findViewById(R.id.cv_Account_optionPlus);

        models = new ArrayList<>();
        rvCom = view.findViewById(R.id.rv_Account_commercials);
        // The commercials scroll sideways, and reverseLayout false keeps the first item at the
        // start edge.
        rvCom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Reads the five bio inputs from the EditText fields that the txtBiografe handler assigns, so
     * it only works after that dialog has been opened. Credentials, user id and status come from
     * static fields on MainActivity.
     */
    private void submitNewBio() {
        bioTitle = edtBioTitle.getText().toString();
        bioDesc = edtBioDesc.getText().toString();
        bioPic = edtBioIcon.getText().toString();
        bioLinkto = edtBioLinkTo.getText().toString();
        bioLinkBook = edtBioLinkBook.getText().toString();

        // enqueue runs the request off the main thread and delivers the callbacks back on it,
        // which is why the callbacks can show Toasts directly.
        ApiClient.getClient().create(ApiService.class).sendNewBioUser(MainActivity.USERNAME, MainActivity.PASSWORD, MainActivity.USERID, MainActivity.STATUS, bioTitle, bioDesc, bioPic, bioLinkto, bioLinkBook).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The fragment may be detached by the time the reply arrives. getContext() is then
                // null and the Toast could not be built, so the callback returns early.
                if (getContext() == null) {
                    return;
                }
                String result = null;
                try {
                    // The body is read once as text. A null body, an IOException, or any text
                    // other than exactly OK leads to the failure Toast. For example, a body of OK
                    // followed by a newline does not match.
                    result = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if ("OK".equals(result)) {
                    Toast.makeText(getContext(), "بیوگرافی شما با موفقیت ارسال شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "مشکل در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                // Shows the throwable's toString, which gives its class name and message, for
                // example for a timeout or a refused connection.
                Toast.makeText(getContext(), "" + t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as submitNewBio with three inputs. The caller only checks title and
     * description for emptiness, so the picture text may be sent empty.
     */
    private void submitNewPost() {
        postTitle = edtPostTitle.getText().toString();
        postDesc = edtPostDesc.getText().toString();
        postPic = edtPostIcon.getText().toString();

        ApiClient.getClient().create(ApiService.class).sendNewPostUser(MainActivity.USERNAME, MainActivity.PASSWORD, MainActivity.USERID, MainActivity.STATUS, postTitle, postDesc, postPic).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getContext() == null) {
                    return;
                }
                String result = null;
                try {
                    result = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if ("OK".equals(result)) {
                    Toast.makeText(getContext(), "پست شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "مشکل در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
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
    }

    /**
     * Sends the edited name together with the stored phone and credentials. The caller updates the
     * header label immediately, before this reply arrives, so a failed update still shows the new
     * name on screen.
     */
    private void updateAccountInfo() {
        fullyNameEdit = edtFullyName.getText().toString();

        ApiClient.getClient().create(ApiService.class).setAccountUpdateInfo(MainActivity.USERNAME, MainActivity.PASSWORD, MainActivity.USERID, MainActivity.Phone, fullyNameEdit).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (getContext() == null) {
                    return;
                }
                String result = null;
                try {
                    result = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if ("OK".equals(result)) {
                    Toast.makeText(getContext(), "اطلاعات شما با موفقیت ویرایش شد", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "مشکل در ارسال اطلاعات ", Toast.LENGTH_SHORT).show();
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
    }

    /**
     * Fills the header from MainActivity's static name and phone, then switches the status labels
     * and the extra options according to STATUS.
     */
    private void checkVisibleViews() {
        txtUname.setText(MainActivity.FULLYNAME);
        txtPhone.setText(MainActivity.Phone);

        // An empty STATUS shows the not-active label and hides the options card and its three
        // entries. Any other value shows the active label and the three entries. The exit entry is
        // visible in both cases.
        if (MainActivity.STATUS.equals("")) {
            txtNotActive.setVisibility(View.VISIBLE);
            txtActive.setVisibility(View.GONE);
            txtExit.setVisibility(View.VISIBLE);

            cvOptionPlus.setVisibility(View.GONE);
            txtFavourite.setVisibility(View.GONE);
            txtPost.setVisibility(View.GONE);
            txtBiografe.setVisibility(View.GONE);

        } else {
            // cvOptionPlus is not touched in this branch, so it keeps the visibility given by the
            // layout.
            txtNotActive.setVisibility(View.GONE);
            txtActive.setVisibility(View.VISIBLE);
            txtExit.setVisibility(View.VISIBLE);

            txtFavourite.setVisibility(View.VISIBLE);
            txtPost.setVisibility(View.VISIBLE);
            txtBiografe.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fetches the commercials list once per view creation and attaches an AccountComAdapter when a
     * list arrives.
     */
    private void setComItem() {
        ApiClient.getClient().create(ApiService.class).getCommercialsList().enqueue(new Callback<List<CommercialsModel>>() {
            @Override
            public void onResponse(Call<List<CommercialsModel>> call, Response<List<CommercialsModel>> response) {
                // The adapter is built from the list that arrives, replacing the empty list set in
                // setupViews. Until then, or when an error status brings no list, rvCom has no adapter.
                models = response.body();
                if (models == null) {
                    return;
                }

                AccountComAdapter accountComAdapter = new AccountComAdapter(getContext(), models);
                rvCom.setAdapter(accountComAdapter);
            }

            @Override
            public void onFailure(Call<List<CommercialsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Attaches one click listener per control. Each listener builds a fresh dialog on every click,
     * so no dialog state carries over between opens except the fields it writes.
     */
    private void setOnClickItem() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the commercial-relationship dialog layout for name editing. Its
                // description and phone inputs are hidden, which leaves only the name input and
                // the two buttons.
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_commercial_relationship_box);

                TextView tvTitle, tvDesc, tvPhone;
                tvTitle = dialog.findViewById(R.id.tv_Commercials_Dialog_title);
                // Stored in a field rather than a local variable because updateAccountInfo reads
                // it from there.
                edtFullyName = dialog.findViewById(R.id.edt_Commercials_Dialog_customer);
                tvDesc = dialog.findViewById(R.id.edt_Commercials_Dialog_desc);
                tvPhone = dialog.findViewById(R.id.edt_Commercials_Dialog_phoneNumber);
                tvTitle.setText("ویرایش اطلاعات");
                tvDesc.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
                Button btnClose, btnSubmit;
                btnClose = dialog.findViewById(R.id.btn_Commercials_Dialog_close);
                btnSubmit = dialog.findViewById(R.id.btn_Commercials_Dialog_submit);

                dialog.show();

                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name sets an error and keeps the dialog open. Whitespace alone
                        // passes, since the text is not trimmed.
                        if (edtFullyName.getText().toString().equals("")) {
                            edtFullyName.setError("لطفا نام و نام خانوادگی خود را وارد کنید");
                        } else {
                            // updateAccountInfo reads edtFullyName synchronously, before the
                            // dialog closes. The header then shows the typed name at once,
                            // whatever the server later replies.
                            updateAccountInfo();
                            dialog.dismiss();
                            txtUname.setText(edtFullyName.getText().toString());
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
        });

        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_exit_account);

                TextView txtOk, txtCancel;
                txtOk = dialog.findViewById(R.id.tv_dialog_exit_account_ok);
                txtCancel = dialog.findViewById(R.id.tv_dialog_exit_account_cancel);

                dialog.show();

                txtCancel.setOnClickListener(v2 -> dialog.dismiss());

                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v3) {
                        // Sign-out clears the local database and the Account preferences, opens
                        // IntroActivity, and finishes the host activity so that Back does not
                        // return to it.
                        sqliteOpenHelper.deleteDataBase();
                        sharedPreferences = getContext().getSharedPreferences("Account", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background.
                        editor.apply();

                        Intent i = new Intent(getActivity(), IntroActivity.class);
                        startActivity(i);
                        getActivity().finish();
                        // finish only schedules destruction, so the fragment is still attached and
                        // getContext() still returns the activity here.
                        Toast.makeText(getContext(), "خروج موفقیت آمیز بود", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        txtActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "حساب کاربری شما فعال میباشد", Toast.LENGTH_SHORT).show();
            }
        });

        txtNotActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reminder Toast appears together with the activation sheet, not instead of
                // it.
                Toast.makeText(getContext(), "لطفاْ هر چه سریع تر حساب کاربری خود را فعال کنید", Toast.LENGTH_SHORT).show();

                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(R.layout.dialog_active_accont);
                checkVisibleItemActiveDialog = "false";

                Button btnCancel, btnPay;
                TextView txtRules, txtDesc, txtWarring, txtRoyal;
                btnCancel = bottomSheetDialog.findViewById(R.id.btn_active_account_cancel);
                btnPay = bottomSheetDialog.findViewById(R.id.btn_active_account_pay);
                txtRules = bottomSheetDialog.findViewById(R.id.tv_dialog_active_account_rule);
                txtDesc = bottomSheetDialog.findViewById(R.id.tv_dialog_active_account_desc);
                txtWarring = bottomSheetDialog.findViewById(R.id.tv_dialog_active_account_warring);
                txtRoyal = bottomSheetDialog.findViewById(R.id.tv_dialog_active_account_rPost);

                btnCancel.setOnClickListener(v -> bottomSheetDialog.dismiss());

                // The status is checked again on pay. If it is no longer empty, the sheet just
                // closes with the active message instead of opening the payment screen.
                btnPay.setOnClickListener(v -> {
                    if (MainActivity.STATUS.equals("")) {
                        Toast.makeText(getContext(), " لطفاً صبر کنید ... در حال  بارگذاری", Toast.LENGTH_LONG).show();
                        bottomSheetDialog.dismiss();
                        // Replaces whatever is in rel_fragment_container with FragmentPayment. No
                        // addToBackStack call is made, so the Back button does not restore this
                        // fragment from the fragment stack.
                        transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.rel_fragment_container, new FragmentPayment());
                        transaction.commit();
                    } else {
                        bottomSheetDialog.dismiss();
                        Toast.makeText(getContext(), "حساب کاربری شما فعال میباشد", Toast.LENGTH_LONG).show();
                    }
                });

                txtRules.setOnClickListener(v -> {
                    // The expanded state is kept as the strings "false" and "true" in a field. It
                    // is reset to "false" when a new sheet opens, as the sheet starts folded.
                    if (checkVisibleItemActiveDialog.equals("false")) {
                        // Sets only the left drawable; the three zeros leave top, right and bottom
                        // empty. The arrow points up while the rules are expanded.
                        txtRules.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_up_pink_24, 0, 0, 0);
                        txtDesc.setVisibility(View.VISIBLE);
                        txtWarring.setVisibility(View.VISIBLE);
                        // txtRoyal is hidden in both branches, so this toggle never shows it.
                        txtRoyal.setVisibility(View.GONE);
                        checkVisibleItemActiveDialog = "true";
                    } else {
                        txtRules.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_drop_down_pink_24, 0, 0, 0);
                        txtDesc.setVisibility(View.GONE);
                        txtWarring.setVisibility(View.GONE);
                        txtRoyal.setVisibility(View.GONE);
                        checkVisibleItemActiveDialog = "false";
                    }
                });

                bottomSheetDialog.show();

            }
        });

        // Opens the new-post dialog and stores its three inputs in fields for submitNewPost to
        // read.
        txtPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_account_add_new_post);

                Button btnClose, btnSend;

                edtPostTitle = dialog.findViewById(R.id.edt_dialog_add_NewPost_postTitle);
                edtPostDesc = dialog.findViewById(R.id.edt_dialog_add_NewPost_postDesc);
                edtPostIcon = dialog.findViewById(R.id.edt_dialog_add_NewPost_postPic);
                btnClose = dialog.findViewById(R.id.btn_dialog_add_NewPost_close);
                btnSend = dialog.findViewById(R.id.btn_dialog_add_NewPost_send);

                dialog.show();

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If either title or description is empty, both inputs get their error
                        // message and the dialog stays open. The picture input is not checked.
                        if (edtPostTitle.getText().toString().equals("") || edtPostDesc.getText().toString().equals("")) {
                            edtPostTitle.setError("لطفا عنوان پست خود را بنویسید");
                            edtPostDesc.setError("لطفا توضیحات پست خود را بنویسید");
                        } else {
                            // submitNewPost reads the three inputs before dismiss runs, so the
                            // request carries the typed values.
                            submitNewPost();
                            dialog.dismiss();
                        }
                    }
                });

            }
        });

        // Opens the new-biography dialog and stores its five inputs in fields for submitNewBio to
        // read.
        txtBiografe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_account_add_new_bio);

                Button btnClose, btnSend;

                edtBioTitle = dialog.findViewById(R.id.edt_dialog_add_NewBio_bioTitle);
                edtBioDesc = dialog.findViewById(R.id.edt_dialog_add_NewBio_bioDesc);
                edtBioIcon = dialog.findViewById(R.id.edt_dialog_add_NewBio_bioPic);
                edtBioLinkTo = dialog.findViewById(R.id.edt_dialog_add_NewBio_bioLinkTo);
                edtBioLinkBook = dialog.findViewById(R.id.edt_dialog_add_NewBio_bioLinkBook);
                btnClose = dialog.findViewById(R.id.btn_dialog_add_NewBio_close);
                btnSend = dialog.findViewById(R.id.btn_dialog_add_NewBio_send);

                dialog.show();

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only title and description are required. Both errors are set together,
                        // and the two link inputs and the picture input may be sent empty.
                        if (edtBioTitle.getText().toString().equals("") || edtBioDesc.getText().toString().equals("")) {
                            edtBioTitle.setError("لطفا عنوان زندگی نامه خود را بنویسید");
                            edtBioDesc.setError("لطفا توضیحات زندگی نامه خود را بنویسید");
                        } else {
                            submitNewBio();
                            dialog.dismiss();
                        }
                    }
                });


            }
        });

        // Each click reads every row from the local database into a new list and shows it in a
        // bottom sheet, so the sheet always reflects the database at the moment it opens.
        txtFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerView rv;
                // A local list that shadows the field of the same name, so filling it does not
                // touch the commercials list.
                List<PostModel> models = new ArrayList<>();
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(R.layout.dialog_account_list_favorite);

                rv = bottomSheetDialog.findViewById(R.id.rv_dialog_favorite);
                rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

                // The cursor is kept in a field, replaced on every open of the sheet and closed
                // once its rows are read.
                cursor = sqliteOpenHelper.getInfo();
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and an empty list is shown.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PostModel model = new PostModel();
                    int id = cursor.getInt(0);
                    // Only columns 0 and 2 to 5 reach the model, so the column order of getInfo
                    // must stay fixed.
                    String type = cursor.getString(2);
                    String title = cursor.getString(3);
                    String desc = cursor.getString(4);
                    String icon = cursor.getString(5);

                    String s = "";
                    // The stored type becomes a display label: Post gets the post label, Bio gets
                    // the biography label, and any other value gets the generic item label. The
                    // comparison is case-sensitive, so post in lower case falls to the generic
                    // label.
                    if (type.equals("Post")) {
                        s = "پست";
                    } else if (type.equals("Bio")) {
                        s = "بیوگرافی";
                    } else {
                        s = "ایتم";
                    }
                    model.setId(id);
                    model.setType(s);
                    model.setTitle(title);
                    model.setDescription(desc);
                    model.setImgUrl(icon);
                    models.add(model);

                    cursor.moveToNext();
                }
                cursor.close();

                // newest favorites first
                Collections.reverse(models);
                // A new adapter is built on each open from the reversed list, so the first row
                // shown is the last row the cursor returned.
                rv.setAdapter(new FavoriteAdapter(getContext(), models));

                bottomSheetDialog.show();
            }
        });
    }

}
