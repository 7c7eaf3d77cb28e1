/*
 * Shows a vertical list of posts that are built locally rather than fetched. onCreateView inflates
 * the layout, then setupViews creates the empty list and sets up the RecyclerView, and setItemBio
 * fills the list and attaches a PostAdapter. setupViews must run first, because setItemBio adds to
 * models and sets the adapter on recyclerView, and both are created there.
 */
package ir.gardavex.MeToo.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Adapters.PostAdapter;
import ir.gardavex.MeToo.Models.PostModel;
import ir.gardavex.MeToo.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentBioNavigation extends Fragment {


    /**
     * The fragment manager re-creates fragments through a public no-argument constructor, so this
     * one stays empty and all setup happens in onCreateView.
     */
    public FragmentBioNavigation() {
    }

    /**
     * Holds the inflated root and is assigned before setupViews, which looks child views up in it.
     */
    View view;
    /**
     * Backing list handed to PostAdapter; it is null until setupViews creates it.
     */
    List<PostModel> models;

    RecyclerView recyclerView;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.dialog_nav_bio , container , false);


        setupViews();
        setItemBio();
        return view;
    }


    ///* setup view

    private void setupViews()
    {
        models = new ArrayList<>();

        recyclerView = view.findViewById(R.id.rv_fragment_bio_item);
        // Vertical and not reversed, so the first list item appears at the top.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    ////*  set item posts

    private void setItemBio()
    {

        // A single model is filled with a fixed title, description and creation time string.
        PostModel model = new PostModel();
        model.setTitle("این پست آزمایشی میباشد");
        model.setDescription("\u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646  \u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646\u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0646 \u0633\u06cc\u0646\u0645\u0627\u06cc\u06cc \u0627\u06cc\u0631\u0627\u0646\u0628\u0644\u0627\u062e\u0631 \u0631\u0627\u0632 \u0628\u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647 \u0632\u0631\u06af \u0633\u062a\u0627\u0631\u0647HHH");
        model.setCtime("1400/4/10");
        // The same instance is added four times, so the list shows four identical rows, and any
        // later change to model would appear in all of them.
        models.add(model);
        models.add(model);
        models.add(model);
        models.add(model);
        // The adapter is set only after the list is filled, so the first layout already has all
        // four rows.
        recyclerView.setAdapter(new PostAdapter(getContext(), models));
    }
}
