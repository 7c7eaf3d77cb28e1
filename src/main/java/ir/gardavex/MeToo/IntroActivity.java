/*
 * Builds an onboarding carousel of three image slides followed by a user-check fragment, and sends
 * the user straight to MainActivity when a user name is already saved. onCreate adds the slides in
 * display order, styles the bar, hides the skip button and disables the progress button, and only
 * then calls checkUserRegister. The skip, done and slide-change callbacks only defer to AppIntro.
 */
package ir.gardavex.MeToo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import ir.gardavex.MeToo.Fragments.FragmentUserCheck;

public class IntroActivity extends AppIntro{

    /**
     * Set by checkUserRegister from the stored preferences; an empty string when nothing is saved.
     */
    String UserNameMain;
    String PassWordMain;
    SharedPreferences sharedPreferences;
    FragmentTransaction transaction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order addSlide is called, and each slide gets its own new
        // SliderPage before its fields are set.
        SliderPage sliderPage =new SliderPage();
        sliderPage.setTitle(getResources().getString(R.string.intro_slide_one_title));
        sliderPage.setTitleColor(getResources().getColor(R.color.black));
        sliderPage.setDescription(getResources().getString(R.string.intro_slide_one_desc));
        sliderPage.setDescColor(getResources().getColor(R.color.black));
        sliderPage.setImageDrawable(R.mipmap.f2);
        sliderPage.setBgColor(getResources().getColor(R.color.pink_100));
        addSlide(AppIntroFragment.newInstance(sliderPage));
        sliderPage =new SliderPage();
        sliderPage.setTitle(getResources().getString(R.string.intro_slide_two_title));
        sliderPage.setDescription(getResources().getString(R.string.intro_slide_two_desc));
        sliderPage.setImageDrawable(R.mipmap.phone);
        sliderPage.setBgColor(getResources().getColor(R.color.pink_100));
        addSlide(AppIntroFragment.newInstance(sliderPage));
        sliderPage =new SliderPage();
        sliderPage.setTitle(getResources().getString(R.string.intro_slide_three_title));
        sliderPage.setDescription(getResources().getString(R.string.intro_slide_three_desc));
        sliderPage.setImageDrawable(R.mipmap.intro_permission);
        sliderPage.setBgColor(getResources().getColor(R.color.pink_100));
        addSlide(AppIntroFragment.newInstance(sliderPage));
        // Added last, so the user-check fragment is the final page after the three image slides.
        addSlide(new FragmentUserCheck());
        setBarColor(getResources().getColor(R.color.pink_700));
        setSeparatorColor(getResources().getColor(R.color.red));
        // With skip hidden and the progress button disabled, neither button can take the user past
        // the slides.
        showSkipButton(false);
        setProgressButtonEnabled(false);
        // Runs after all slides are added, so an unregistered user sees the full intro.
        checkUserRegister();
    }

    private void checkUserRegister() {
            // Reads the "Account" preferences in private mode. An empty or missing "UserName"
            // counts as not registered, so the intro stays open.
            sharedPreferences = getApplicationContext().getSharedPreferences("Account", MODE_PRIVATE);
            UserNameMain = sharedPreferences.getString("UserName","");
            PassWordMain = sharedPreferences.getString("Password","");

            // Any non-empty name, such as "a", counts as registered; the password plays no part in
            // this check.
            if(!UserNameMain.equals("")) {
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                // Finishing removes the intro from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        }


    /**
     * These overrides only pass control to AppIntro's default handling.
     */
    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
