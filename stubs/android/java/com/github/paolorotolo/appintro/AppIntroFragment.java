// Stand-in for AppIntro's AppIntroFragment (the served AppIntro 4.1.0 lacks newInstance(SliderPage)):
// one slide with its image, title and description on its background colour.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence("title", page.getTitle());
        args.putCharSequence("desc", page.getDescription());
        args.putInt("drawable", page.getImageDrawable());
        args.putInt("bg_color", page.getBgColor());
        args.putInt("title_color", page.getTitleColor());
        args.putInt("desc_color", page.getDescColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bg_color"));

        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("drawable"));
        layout.addView(image);
        layout.addView(text(args.getCharSequence("title"), args.getInt("title_color"), 24));
        layout.addView(text(args.getCharSequence("desc"), args.getInt("desc_color"), 16));
        return layout;
    }

    private TextView text(CharSequence value, int color, int size) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 16, 32, 16);
        if (color != 0) {
            view.setTextColor(color);
        }
        return view;
    }
}
