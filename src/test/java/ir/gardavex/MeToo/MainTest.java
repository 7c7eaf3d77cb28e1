/*
 * Robolectric tests of MainActivity's start-up and bottom tabs against the TestBackend rule's
 * server. They check what start-up writes to the "Account" preferences and the activity's static
 * fields, the warning shown when no network is active, the behaviour when every request gets a
 * 404, the new-version icon and drawer entry, and which fragment each tab puts in which container.
 * start builds the activity and waits for the server and the looper; startWithoutNetwork removes
 * the active network first and returns without waiting; shown reads the fragment held by a given
 * container.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Fragments.FragmentCommercials;
import ir.gardavex.MeToo.Fragments.FragmentHome;
import ir.gardavex.MeToo.Fragments.FragmentStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's start, the new-version notice and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A new server for each test, stopped after it, so accounts never leak between tests.
     */
    @Rule
    public TestBackend server = new TestBackend();

    private MainActivity start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        return main;
    }

    /**
     * The active network must be cleared before the activity is built, because the warning appears
     * during setup; afterwards nothing waits on the server.
     */
    private MainActivity startWithoutNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Two containers are in use: rel_fragment_container for the home and commercials tabs and
     * rel_main_parent for the store. Null means no fragment is added there.
     */
    private Fragment shown(MainActivity main, int container) {
        return main.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void startFillsTheAccountAndShowsTheDrawerAndHomePosts() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        MainActivity main = start();

        SharedPreferences account = RuntimeEnvironment.getApplication().getSharedPreferences("Account", Context.MODE_PRIVATE);
        // Start-up is expected to copy the server's account into these preferences, with
        // AccountStatus "1" for the active account set up above, and into MainActivity's static
        // fields below.
        assertEquals("1", account.getString("UserId", null));
        assertEquals("Sara Karimi", account.getString("MainName", null));
        assertEquals("09120000001", account.getString("Phone", null));
        assertEquals("1", account.getString("AccountStatus", null));
        assertEquals("sara_k", MainActivity.USERNAME);
        assertEquals("Sara Karimi", MainActivity.FULLYNAME);
        assertEquals("1", MainActivity.STATUS);

        RecyclerView drawer = main.findViewById(R.id.rv_main_navigation_listMenu);
        assertEquals(10, drawer.getAdapter().getItemCount());
        assertTrue(shown(main, R.id.rel_fragment_container) instanceof FragmentHome);
        RecyclerView posts = main.findViewById(R.id.rv_Home_post);
        assertEquals(3, posts.getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheWarningsCloseEndsMain() {
        MainActivity main = startWithoutNetwork();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // The no-network warning offers only close, because its submit button is GONE.
        assertEquals(View.GONE, warning.findViewById(R.id.btn_dialog_warning_submit).getVisibility());
        warning.findViewById(R.id.btn_dialog_warning_close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutNetworkBackAfterTheWarningLeavesMain() {
        MainActivity main = startWithoutNetwork();

        // cancel dismisses the dialog without either button, so the back press alone must finish
        // the activity.
        ShadowDialog.getLatestDialog().cancel();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void errorStatusAnswersLeaveMainRunningWithItsDrawerTabsAndSheet() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        // From here on, every request gets a 404 with no body, while the stored pair still names
        // the user.
        server.answerNotFound();
        MainActivity main = start();

        assertTrue(ShadowToast.showedToast("اکانت معتبر نمی باشد"));
        // The user name still comes from the stored pair even though no request succeeded; the
        // update icon stays hidden, and the tabs and notification sheet keep working.
        assertEquals("sara_k", MainActivity.USERNAME);
        assertEquals(View.GONE, main.findViewById(R.id.iv_toolbar_update).getVisibility());
        main.findViewById(R.id.tab_commercials).performClick();
        TestBackend.idle();
        assertTrue(shown(main, R.id.rel_fragment_container) instanceof FragmentCommercials);
        main.findViewById(R.id.iv_toolbar_notification).performClick();
        TestBackend.idle();
        RecyclerView notifications = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_notification);
        // The sheet still gets an adapter, just with no rows, rather than no adapter at all.
        assertEquals(0, notifications.getAdapter().getItemCount());
    }

    @Test
    public void newVersionShowsTheUpdateIconAndPutsUpdateFirstInTheDrawer() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        MainActivity main = start();

        View update = main.findViewById(R.id.iv_toolbar_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        RecyclerView drawer = main.findViewById(R.id.rv_main_navigation_listMenu);
        // getChildAt(0) is the first laid-out row, which is adapter position 0 since the drawer
        // has not been scrolled.
        TextView first = drawer.getChildAt(0).findViewById(R.id.tv_rvNavigation_title);
        assertEquals("بروز رسانی", first.getText().toString());

        update.performClick();
        // The icon's click opens the download address with ACTION_VIEW; getNextStartedActivity
        // takes that intent off the shadow's queue.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://downloads.example/Download/App/MeToo/MeToo.apk", download.getDataString());
    }

    @Test
    public void eachTabShowsItsFragmentAndTheStoresBackArrowLeaves() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        MainActivity main = start();

        main.findViewById(R.id.tab_commercials).performClick();
        TestBackend.idle();
        assertTrue(shown(main, R.id.rel_fragment_container) instanceof FragmentCommercials);

        main.findViewById(R.id.tab_store).performClick();
        TestBackend.idle();
        // The store goes into rel_main_parent, not into the tab container.
        assertTrue(shown(main, R.id.rel_main_parent) instanceof FragmentStore);
        WebView store = main.findViewById(R.id.wv_Store_webView);
        // The shadow only records the last loadUrl call, and no page is fetched.
        assertEquals("https://shop.example/Store", shadowOf(store).getLastLoadedUrl());
        main.findViewById(R.id.iv_Store_toolbar_back).performClick();
        TestBackend.idle();
        // findFragmentById still finds hidden fragments, so null shows that the back arrow removed
        // the store.
        assertNull(shown(main, R.id.rel_main_parent));

        main.findViewById(R.id.tab_home).performClick();
        TestBackend.idle();
        assertTrue(shown(main, R.id.rel_fragment_container) instanceof FragmentHome);
    }
}
