/*
 * Start-up checks that need no server: the intro's slides, its shortcut to MainActivity when a
 * user name is stored, and MainActivity's first tab.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ir.gardavex.MeToo.Fragments.FragmentHome;
import ir.gardavex.MeToo.Fragments.FragmentUserCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void introShowsThreeSlidesAndTheUserCheck() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        // The content view's first child is the intro's root layout, and that layout's child 0 is
        // the pager.
        ViewGroup root = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) root.getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumps to the last slide without animation, and the idle lets the adapter attach it. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current slide is resumed, so isResumed
        // shows the user check is the page on screen.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment last = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        assertTrue(last instanceof FragmentUserCheck);
        assertTrue(last.isResumed());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void introWithStoredUserOpensMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE)
                .edit().putString("UserName", "sara_k").commit();
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainStartsOnTheHomeTab() {
        // No server rule runs here, so only the first fragment is checked, not any loaded data.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rel_fragment_container) instanceof FragmentHome);
    }
}
