/*
 * Robolectric tests of the commercials tab, run against a TestBackend rule. openCommercials signs
 * a user in, starts MainActivity, switches to the tab and returns its list. Clicks are made with
 * performClick and are followed by TestBackend.idle only where an answer from the backend is
 * awaited, so checks that need no answer run straight after the click.
 */
package ir.gardavex.MeToo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The commercials tab, its detail dialog and the request dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommercialsTest {

    @Rule
    public TestBackend server = new TestBackend();

    private MainActivity main;

    /**
     * Idles after start-up and again after the tab click, so the list is filled before the caller
     * reads it.
     */
    private RecyclerView openCommercials() throws Exception {
        server.signedIn("sara_k", "secret1", "09120000001");
        main = Robolectric.setupActivity(MainActivity.class);
        TestBackend.idle();
        main.findViewById(R.id.tab_commercials).performClick();
        TestBackend.idle();
        return main.findViewById(R.id.rv_Commercials_itemCommercials);
    }

    @Test
    public void theListsDetailOpensTheCommercialsPage() throws Exception {
        RecyclerView list = openCommercials();
        // The backend supplies two commercials.
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_rvCommercials_detail).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("کتاب فروشی", ((TextView) detail.findViewById(R.id.tv_Commercials_Detail_title)).getText().toString());
        // The web link is driven by a touch-down event rather than a click, so the test dispatches
        // an ACTION_DOWN MotionEvent to it.
        detail.findViewById(R.id.tv_Commercials_Detail_webLink)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The link must start an ACTION_VIEW intent that carries the commercial's web address.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://shop.example/books", page.getDataString());
    }

    @Test
    public void theRequestDialogMarksEmptyFieldsAndSendsAFullOne() throws Exception {
        openCommercials();
        main.findViewById(R.id.tv_Commercials_contactUs).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        EditText customer = request.findViewById(R.id.edt_Commercials_Dialog_customer);
        EditText desc = request.findViewById(R.id.edt_Commercials_Dialog_desc);
        EditText phone = request.findViewById(R.id.edt_Commercials_Dialog_phoneNumber);
        customer.setText("Sara Karimi");
        // Validation runs before any send. Only the empty fields get an error and no request
        // reaches the backend, which is why no idle is needed here.
        request.findViewById(R.id.btn_Commercials_Dialog_submit).performClick();
        assertNull(customer.getError());
        assertNotNull(desc.getError());
        assertNotNull(phone.getError());
        assertTrue(server.backend.commercialRequests.isEmpty());

        desc.setText("آگهی کتاب");
        phone.setText("09120000001");
        request.findViewById(R.id.btn_Commercials_Dialog_submit).performClick();
        TestBackend.idle();
        assertEquals("درخواست شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // The request is stored under the keys Customer and Desc.
        assertEquals("Sara Karimi", server.backend.commercialRequests.get(0).get("Customer"));
        assertEquals("آگهی کتاب", server.backend.commercialRequests.get(0).get("Desc"));
    }

    @Test
    public void anErrorStatusOrALostConnectionIsReported() throws Exception {
        openCommercials();
        // From here on an error status comes back, and it must show the error toast.
        server.answerNotFound();
        sendRequest();
        assertEquals("مشکل در ارسال اطلاعات", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();

        // With the backend stopped the connection fails. Only the toast count is checked, not the
        // toast's text.
        server.backend.stop();
        sendRequest();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /**
     * Opens a fresh request dialog, fills all three fields, submits, and waits for the answer.
     */
    private void sendRequest() {
        main.findViewById(R.id.tv_Commercials_contactUs).performClick();
        Dialog request = ShadowDialog.getLatestDialog();
        ((EditText) request.findViewById(R.id.edt_Commercials_Dialog_customer)).setText("Sara Karimi");
        ((EditText) request.findViewById(R.id.edt_Commercials_Dialog_desc)).setText("آگهی کتاب");
        ((EditText) request.findViewById(R.id.edt_Commercials_Dialog_phoneNumber)).setText("09120000001");
        request.findViewById(R.id.btn_Commercials_Dialog_submit).performClick();
        TestBackend.idle();
    }
}
