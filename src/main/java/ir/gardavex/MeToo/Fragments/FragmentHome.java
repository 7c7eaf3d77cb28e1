/*
 * Loads the user's posts from the server using the credentials held in MainActivity's static
 * fields, and decides what to show from the type of one item in the reply. A "Post" type attaches
 * a PostAdapter. An "Error" type shows a warning dialog with that item's description, and its
 * submit button swaps FragmentAccount into the activity's container. Anything else, including a
 * missing or empty reply, shows a toast. setupViews must run before setPostItem, because the
 * callback uses postRecycler.
 */
package ir.gardavex.MeToo.Fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Adapters.PostAdapter;
import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;
import ir.gardavex.MeToo.SqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHome extends Fragment {

    /**
     * Left empty so the fragment manager can re-create the fragment; setup happens in
     * onCreateView.
     */
    public FragmentHome() {
    }

    View view;

    RecyclerView postRecycler;
    List<PostModel> models;
    private SqliteOpenHelper sqliteOpenHelper;
    private Cursor cursor;
    /**
     * index picks the reply element whose type decides the branch; it is only ever 0, so the first
     * element decides.
     */
    private int id, itemId, index = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home , container , false);

        setupViews();
        setPostItem();

        return view;
    }

    ////*  set item posts

    private void setPostItem()
    {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        // All five user values from MainActivity are sent with every request.
        Call<List<PostModel>> call = apiService.getPostList(MainActivity.USERNAME, MainActivity.PASSWORD,
                MainActivity.USERID, MainActivity.Phone, MainActivity.STATUS);
        call.enqueue(new Callback<List<PostModel>>() {
            @Override
            public void onResponse(Call<List<PostModel>> call, Response<List<PostModel>> response) {
                // Once detached, getContext returns null and neither toasts nor dialogs could be
                // built, so a late reply is dropped.
                if (getContext() == null) {
                    return;
                }
                    models = response.body();
                // A null or empty reply maps to "", which matches neither case and falls to
                // default; for example, a reply whose first item has type "Error" opens the
                // warning dialog.
                switch (models == null || models.isEmpty() ? "" : models.get(index).getType())
                {
                    case "Post":
                        postRecycler.setAdapter(new PostAdapter(getContext(), models));
                        break;

                    case "Error":
                        Toast.makeText(getContext(), "حساب کاربری شما فعال نمی باشد", Toast.LENGTH_SHORT).show();
                        Dialog dialog = new Dialog(getContext());
                        dialog.setContentView(R.layout.dialog_warning_account_active);


                        TextView header, title;
                        Button btnClose, btnSubmit;
                        header = dialog.findViewById(R.id.tv_dialog_warning_header);
                        title = dialog.findViewById(R.id.tv_dialog_warning_title);
                        btnClose = dialog.findViewById(R.id.btn_dialog_warning_close);
                        btnSubmit = dialog.findViewById(R.id.btn_dialog_warning_submit);

                        header.setText("هشدار");
                        // The dialog's message is the server's description of that same first
                        // item.
                        title.setText(models.get(index).getDescription());

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Replaces the fragment in the activity's container with
                                // FragmentAccount. Nothing is added to the back stack, so Back
                                // does not return to this screen.
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.rel_fragment_container, new FragmentAccount());
                                transaction.commit();
                                dialog.dismiss();
                            }
                        });

                        // Shown only after both listeners are attached.
                        dialog.show();
                        break;

                    default:
                        Toast.makeText(getContext(), "اکانت معتبر نمی باشد", Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onFailure(Call<List<PostModel>> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), ""+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Set only inside the dialog's submit handler, which then commits it.
     */
    FragmentTransaction transaction;

    ///* setup view

    private void setupViews()
    {
        models = new ArrayList<>();
        postRecycler = view.findViewById(R.id.rv_Home_post);
        postRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL , false));
        // Needs a context, so it is built here, once the fragment is attached.
        sqliteOpenHelper = new SqliteOpenHelper(getContext());
    }


}
