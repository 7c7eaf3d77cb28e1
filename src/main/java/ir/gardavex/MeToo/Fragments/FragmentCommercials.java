/*
 * Shows advertisements fetched from the server and lets the user submit an advertising request
 * through a dialog. onCreateView inflates the layout, and setupViews finds the views.
 * setOnClickViews makes the contact link open the request dialog, and setCommercialsItem starts an
 * asynchronous fetch whose callback attaches a CommercialsAdapter. The dialog's EditText views are
 * kept in fragment fields so that sendRequestCommercials, called from the submit button, can read
 * them. It sends them with MainActivity.USERID and shows a toast for the server's reply. Both
 * calls use Retrofit's enqueue, so their callbacks run after onCreateView has returned.
 */
package ir.gardavex.MeToo.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Adapters.CommercialsAdapter;
import ir.gardavex.MeToo.MainActivity;
import ir.gardavex.MeToo.Models.CommercialsModel;
import ir.gardavex.MeToo.R;
import ir.gardavex.MeToo.Retrofit.ApiClient;
import ir.gardavex.MeToo.Retrofit.ApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCommercials extends Fragment {


    /**
     * Left empty so the fragment manager can re-create the fragment; views are set up in
     * onCreateView.
     */
    public FragmentCommercials() {
    }


    View view;

    /**
     * These are assigned each time the contact dialog opens, so they point at the latest dialog's
     * views and are null before the first one.
     */
    EditText edtNameCustomer;
    EditText edtDescription;
    EditText edtPhoneNumber;

    /**
     * Snapshot of the dialog input, taken when the request is sent.
     */
    String customerName, descCommercials, phoneUser;


    TextView contactUs;
    RecyclerView commercialsRecycler;
    List<CommercialsModel> models;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_commercials , container , false);

        setupViews();
        setOnClickViews();
        setCommercialsItem();
        return view;
    }

    //* send commercials
    private void sendRequestCommercials()
    {

        // The text is read synchronously before enqueueing, so dismissing the dialog right after
        // the call does not lose the input.
        customerName = edtNameCustomer.getText().toString();
        descCommercials = edtDescription.getText().toString();
        phoneUser = edtPhoneNumber.getText().toString();

        // A new ApiService is created from ApiClient's Retrofit client on every call.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);

        Call<ResponseBody> call = apiService.setRequestCommercials(MainActivity.USERID , customerName , phoneUser , descCommercials);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The reply can arrive after the fragment is detached, when getContext returns
                // null and a Toast could not be built, so the callback stops there.
                if (getContext() == null) {
                    return;
                }

                String info = null;
                try {
                    // body() is null for an unsuccessful HTTP status. string() reads the whole
                    // body and can throw IOException; in either case info stays null.
                    info = response.body() != null ? response.body().string() : null;
                } catch (IOException e)
                {
                    e.printStackTrace();
                }

                // Only the exact text "OK" counts as success; null, an empty body or any other
                // text shows the failure toast.
                if ("OK".equals(info))
                {
                    Toast.makeText(getContext(), "درخواست شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                } else
                {
                    Toast.makeText(getContext(), "مشکل در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getContext() == null) {
                    return;
                }
                // Shows the network error's own description, for example a timeout or an unknown
                // host.
                Toast.makeText(getContext(), ""+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    //* set Commercials Item
    private void setCommercialsItem()
    {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<List<CommercialsModel>> call = apiService.getCommercialsList();
        call.enqueue(new Callback<List<CommercialsModel>>() {
            @Override
            public void onResponse(Call<List<CommercialsModel>> call, Response<List<CommercialsModel>> response) {

                // The server list replaces the empty list from setupViews; a null body returns
                // early, so no adapter is set and the list stays blank.
                models = response.body();
                if (models == null) {
                    return;
                }
                // The adapter is created only once the data has arrived, so the RecyclerView stays
                // empty until then.
                commercialsRecycler.setAdapter(new CommercialsAdapter( getContext(), models));
            }

            @Override
            public void onFailure(Call<List<CommercialsModel>> call, Throwable t) {

            }
        });
    }

    ////**  setupViews

    private void setupViews()
    {
        // Tapping this view opens the request dialog (see setOnClickViews).
        contactUs = view.findViewById(R.id.tv_Commercials_contactUs);

        models = new ArrayList<>();
        commercialsRecycler = view.findViewById(R.id.rv_Commercials_itemCommercials);
        // Vertical and not reversed, like the other lists in these fragments.
        commercialsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL , false));
    }

    /// setOnclick Views

    private void setOnClickViews()
    {
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog, so earlier input is never shown again.
                Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.dialog_commercial_relationship_box);

                edtNameCustomer = dialog.findViewById(R.id.edt_Commercials_Dialog_customer);
                edtDescription = dialog.findViewById(R.id.edt_Commercials_Dialog_desc);
                edtPhoneNumber = dialog.findViewById(R.id.edt_Commercials_Dialog_phoneNumber);
                Button btnClose = dialog.findViewById(R.id.btn_Commercials_Dialog_close);
                Button btnSubmit = dialog.findViewById(R.id.btn_Commercials_Dialog_submit);

                dialog.show();


                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            dialog.dismiss();
                    }
                });



                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The request is sent only if all three fields are non-empty.
                        // Whitespace-only text counts as filled, because only an exact empty
                        // string is checked.
                        if (edtNameCustomer.getText().toString().equals("") || edtDescription.getText().toString().equals("") || edtPhoneNumber.getText().toString().equals(""))
                        {
                            // Each empty field gets its own error independently, so two or three
                            // fields can be flagged at once.
                            if (edtNameCustomer.getText().toString().equals("")) {
                                edtNameCustomer.setError("لطفا نام و نام خانوادگی خود را بنویسید");
                            }
                            if (edtDescription.getText().toString().equals("")) {
                                edtDescription.setError("لطفا توضیحات مربوط به تبلیغات یا محصول خود را بنویسید");
                            }
                            if (edtPhoneNumber.getText().toString().equals("")) {
                                edtPhoneNumber.setError("لطفا شماره تلفن همراه خود را بنویسید");
                            }
                        } else
                        {
                            // The request is sent before the dialog closes; the dialog is
                            // dismissed right away without waiting for the server's reply.
                            sendRequestCommercials();
                            dialog.dismiss();
                        }

                    }
                });
            }
        });
    }
}
