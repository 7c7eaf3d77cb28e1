/*
 * Robolectric tests of MainActivity's home tab, each backed by the fresh local server of the
 * TestBackend rule. A test first seeds the account, as an active user, a registered but unpaid
 * one, or a pair the server never saw, and only then opens the activity; the order matters because
 * the assertions read what the activity loaded while starting. openHome builds the activity and
 * waits through TestBackend.idle until requests and their callbacks are done, and post makes sure
 * one row is bound before it is read. Further checks cover the inactive-account warning, answers
 * that land after the activity is destroyed, and each post's actions.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.gardavex.MeToo.Fragments.FragmentAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's posts and what a post offers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Gives every test a new server on a free port and stops it afterwards, so users registered in
     * one test are not seen by the next.
     */
    @Rule
    public TestBackend server = new TestBackend();

    /**
     * Set by openHome; tests use it to read started intents and the fragment manager.
     */
    private MainActivity main;

    /**
     * A plain looper idle is not enough here, since requests run on OkHttp's threads;
     * TestBackend.idle also waits for them. The adapter of the returned list can still be null, as
     * it is for an unknown account.
     */
    private RecyclerView openHome() {
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        return main.findViewById(R.id.rv_Home_post);
    }

    /**
     * Scrolling only requests a layout; idling the main looper runs it, so a row that was off
     * screen has a bound holder instead of a null one.
     */
    private View post(RecyclerView posts, int position) {
        posts.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return posts.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void anActiveAccountSeesThePostsNewestFirstWithoutTheHiddenOne() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        RecyclerView posts = openHome();

        // Three rows although one post is hidden: the hidden post stays in the adapter and is only
        // set GONE, as the checks below expect of position 1.
        assertEquals(3, posts.getAdapter().getItemCount());
        assertEquals("تازه ترین پست", ((TextView) post(posts, 0).findViewById(R.id.tv_rvPost_title)).getText().toString());
        assertEquals(View.VISIBLE, post(posts, 0).getVisibility());
        assertEquals(View.GONE, post(posts, 1).getVisibility());
        assertEquals(View.VISIBLE, post(posts, 2).getVisibility());
    }

    @Test
    public void anInactiveAccountGetsTheWarningWhoseSubmitOpensTheAccount() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        openHome();

        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        TextView text = warning.findViewById(R.id.tv_dialog_warning_title);
        assertEquals("برای دیدن پست ها ابتدا حساب کاربری خود را فعال کنید", text.getText().toString());
        warning.findViewById(R.id.btn_dialog_warning_submit).performClick();
        // Lets whatever the click posted, on the looper or the network, finish before the
        // container is checked.
        TestBackend.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.rel_fragment_container) instanceof FragmentAccount);
    }

    @Test
    public void anUnknownAccountGetsTheInvalidAccountToast() {
        // The pair is stored but never registered, so the server does not know it.
        TestBackend.storePair("nobody1", "secret1");
        RecyclerView posts = openHome();

        assertNull(posts.getAdapter());
        assertTrue(ShadowToast.showedToast("اکانت معتبر نمی باشد"));
        // Exactly one toast, so a second one reporting a failed request would break this count.
        assertEquals("no toast of a failed request", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void postsArrivingAfterMainClosedAreDropped() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        // Any server code that locks this same object has to wait until the activity has been set
        // up and destroyed, so its answer is handled only after destroy.
        synchronized (server.backend) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestBackend.idle();
        // idle delivers that late answer, and no toast with this text may follow from it.
        assertFalse(ShadowToast.showedToast("حساب کاربری شما فعال نمی باشد"));
    }

    @Test
    public void aPostExpandsSharesAndIsStoredAsFavouriteOnce() throws Exception {
        server.activeUser("sara_k", "secret1", "09120000001");
        RecyclerView posts = openHome();
        View first = post(posts, 0);

        TextView description = first.findViewById(R.id.tv_rvPost_description);
        description.performClick();
        // Each tap on the description toggles it between one line and more than one.
        assertNotEquals(1, description.getMaxLines());
        description.performClick();
        assertEquals(1, description.getMaxLines());

        first.findViewById(R.id.btn_rvPost_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));

        // Favourite is tapped twice: the second toast must differ from the first, and the table
        // below must still hold one row, so a repeat is not stored again.
        first.findViewById(R.id.btn_rvPost_Favorite).performClick();
        String added = ShadowToast.getTextOfLatestToast();
        post(posts, 0).findViewById(R.id.btn_rvPost_Favorite).performClick();
        assertNotEquals(added, ShadowToast.getTextOfLatestToast());

        // Reads the table straight through the app's helper; column 1 is expected to hold 3 and
        // column 3 the newest post's title. The cursor is closed so the database is not left open.
        Cursor favourites = new SqliteOpenHelper(main).getInfo();
        assertEquals(1, favourites.getCount());
        favourites.moveToFirst();
        assertEquals(3, favourites.getInt(1));
        assertEquals("تازه ترین پست", favourites.getString(3));
        favourites.close();
    }
}
