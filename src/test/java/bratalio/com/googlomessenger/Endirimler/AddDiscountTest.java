/*
 * Follows the whole path of adding a discount. A firm owner signs in, opens the firm of the first
 * discount row, picks a category, submits an empty form and then a filled one, and finds the new
 * discount listed under that category. The tasks started by the final send are held back, so the
 * test sees the progress dialog before the answer and only then runs them.
 */
package bratalio.com.googlomessenger.Endirimler;

import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.chooseCategory;
import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.discounts;
import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.row;
import static bratalio.com.googlomessenger.Endirimler.DiscountListTest.discountIds;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class AddDiscountTest extends AppTestBase {

    @Test
    public void theOwnerAddsADiscountThatIsListedUnderItsCategory() {
        // Signs in with an account that owns the firm on row 0, so its firm page offers the add
        // button used below.
        E_MainPage main = signIn("0552223344", "654321"); // Leyla, owner of firm 4 (Moda Evi)
        View list = discounts(main);
        row(list, 0).findViewById(R.id.txt_shop_name).performClick();
        FirmsProfilePage firm = next(main);
        idle();
        assertEquals(View.VISIBLE, firm.findViewById(R.id.cv).getVisibility());

        firm.findViewById(R.id.btn_firms_profile_add_foto).performClick();
        AlertDialog categories = ShadowAlertDialog.getLatestAlertDialog();
        // Twelve categories are offered; position 8 is chosen here, and chooseCategory uses the
        // same index at the end.
        assertEquals(12, categories.getListView().getCount());
        assertEquals("AKSESUAR VƏ ZİİNƏT", categories.getListView().getItemAtPosition(8));
        shadowOf(categories).clickOnItem(8);
        Add_New_Sale sale = next(firm);

        // Submitting the empty form must put an error on all three fields.
        shadowOf(sale).clickMenuItem(R.id.add_new_cv_ok);
        for (int id : new int[] {R.id.add_new_sale_info, R.id.add_new_sale_discount, R.id.add_new_sale_end_date}) {
            assertNotNull(((TextView) sale.findViewById(id)).getError());
        }

        type(sale, R.id.add_new_sale_info, "Qolbaqlara endirim");
        type(sale, R.id.add_new_sale_discount, "25");
        sale.findViewById(R.id.add_new_sale_end_date).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes zero-based months, so 11 is December and the field shows 31.12.2026.
        date.updateDate(2026, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("31.12.2026", text(sale.getWindow().getDecorView(), R.id.add_new_sale_end_date));

        // heldBack runs the click with AsyncTasks queued instead of run, so only the progress
        // dialog exists when the next line looks.
        List<Runnable> sent = heldBack(() -> shadowOf(sale).clickMenuItem(R.id.add_new_cv_ok));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); // sending, not sent yet
        sent.forEach(Runnable::run);
        idle();
        // The success dialog's OK sets RESULT_OK and finishes the activity, as the next asserts
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sale.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());

        chooseCategory(list, 8);
        // The category now lists exactly one discount, with id 1000, and its row shows the firm
        // and the description that were sent.
        assertEquals(asList(1000), discountIds(list));
        assertEquals("Moda Evi", text(row(list, 0), R.id.txt_shop_name));
        assertEquals("Qolbaqlara endirim", text(row(list, 0), R.id.txt_shop_info));
    }
}
