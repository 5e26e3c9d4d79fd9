/*
 * Drives the discount list on the main page after sign-in. It checks which discount ids and
 * category headers show as the percentage filter, the firm search text and the category grid
 * change. The helpers read the list and the header grid straight from their adapters, so they see
 * every entry without scrolling. The steps of the test share one root view, so each check depends
 * on the filters that earlier steps set.
 */
package bratalio.com.googlomessenger.Endirimler;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class DiscountListTest extends AppTestBase {

    /** The discount list shown on the main page. */
    static View discounts(E_MainPage main) {
        return main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** REC_IDs of the listed discounts, in order. */
    static List<Integer> discountIds(View root) {
        ListView list = root.findViewById(R.id.list_shop);
        List<Integer> ids = new ArrayList<>();
        // Starts after the header views, which the adapter also counts, so only RowItem entries
        // are cast; with one header and three discounts the count is 4 and indexes 1 to 3 are
        // read.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ids.add(((RowItem) list.getAdapter().getItem(i)).getID());
        }
        return ids;
    }

    /** Row i of the list, as its adapter builds it. */
    static View row(View root, int i) {
        ListView list = root.findViewById(R.id.list_shop);
        // Adds the header count so that row 0 is the first discount; passing null as convertView
        // asks the adapter for a new view rather than a recycled one.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    static void chooseCategory(View root, int position) {
        tap(root.findViewById(R.id.grid_endirim), position);
    }

    static List<String> headers(View root) {
        AdapterView<?> grid = root.findViewById(R.id.grid_endirim_header);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(((RowItemHeader) grid.getAdapter().getItem(i)).getHEADER_TEXT());
        }
        return texts;
    }

    @Test
    public void categoryPercentageAndFirmSearchReloadTheList() {
        View root = discounts(signIn(PHONE, PASSWORD));
        assertEquals(asList(4, 3, 2), discountIds(root));
        assertEquals(asList("Yay endirimi", "Gözəllik həftəsi"), headers(root));

        root.findViewById(R.id.txt_20).performClick();
        idle();
        assertEquals(asList(4, 3), discountIds(root));

        type(root, R.id.edit_txt_search, "moda");
        root.findViewById(R.id.img_search_discount).performClick();
        idle();
        assertEquals(asList(4), discountIds(root));

        // Clearing the search text with no button press brings back the list filtered by
        // percentage alone.
        type(root, R.id.edit_txt_search, "");
        idle();
        assertEquals(asList(4, 3), discountIds(root));

        chooseCategory(root, 10);
        assertEquals(asList(12, 11), discountIds(root));
        assertEquals(asList("Avto həftəsi"), headers(root));

        // A reload that fails keeps the rows the list shows.
        View discount11 = row(root, 1);
        serverDown();
        root.findViewById(R.id.txt_20).performClick();
        idle();
        // This row was built before the failed reload, yet its comment button must still set
        // discount 11, the second id in the current list.
        discount11.findViewById(R.id.txt_new_comment).performClick();
        assertEquals(11, EndirimComments.DISCOUNT_ID);
    }
}
