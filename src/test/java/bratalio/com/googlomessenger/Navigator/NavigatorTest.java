/*
 * Signs in, opens the navigator page from the drawer and follows one path through it. A category
 * tap shows its sub-categories in a dialog, and a sub-category opens the firms grid. Search
 * narrows that grid and restores it, and a firm tap starts the firm profile. The last part repeats
 * search and reload after serverDown() and expects one toast for each failed request.
 */
package bratalio.com.googlomessenger.Navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SearchView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class NavigatorTest extends AppTestBase {

    @Test
    public void categoryOpensSubCategoryFirmsSearchAndFirmPage() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        GridView grid = drawer(main, R.id.nav_navigator).getView().findViewById(R.id.gridView);
        // The grid holds 31 categories. Position 0 is the one whose sub-categories are checked
        // next.
        assertEquals(31, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        idle();

        // The sub-category list is the custom view of the latest alert dialog, so it is read
        // through the shadow and not from an activity.
        ListView subs = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Ehtiyat hissələri,Avtoservislər", rows(subs, R.id.txt_sub_category_name));
        subs.performItemClick(subs.getAdapter().getView(0, null, subs), 0, 0);
        Navigation_groups_items items = next(main);
        GridView firms = items.findViewById(R.id.nav_sub_items_list);
        assertEquals("Ehtiyat hissələri", items.getSupportActionBar().getTitle());
        assertEquals("Avto Lider,Motor Servis", rows(firms, R.id.txt_firm_name));

        shadowOf(items).clickMenuItem(R.id.action_search_nav);
        SearchView search = items.searchView;
        search.setQuery("ma", true); // under 3 letters: nothing is searched
        idle();
        assertEquals("Avto Lider,Motor Servis", rows(firms, R.id.txt_firm_name));
        search.setQuery("mar", true);
        idle();
        // Three letters run the search, and its result replaces the grid's rows.
        assertEquals("Bazar Market", rows(firms, R.id.txt_firm_name));
        // Clearing the query without submitting it brings back the sub-category's full list.
        search.setQuery("", false);
        idle();
        assertEquals("Avto Lider,Motor Servis", rows(firms, R.id.txt_firm_name));

        firms.performItemClick(null, 1, 1);
        // FIRM_ID is a static field that the click sets. Row 1 gives "2", and row 0 gives "1"
        // further down.
        assertEquals(FirmsProfilePage.class.getName(), shadowOf(items).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", FirmsProfilePage.FIRM_ID);

        serverDown(); // a failed search or reload keeps the list shown and says why
        search.setQuery("mar", true);
        search.setQuery("", false);
        idle();
        // The search and the reload both fail, and each shows its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Bağlantı yoxdur!", ShadowToast.getTextOfLatestToast());
        assertEquals("Avto Lider,Motor Servis", rows(firms, R.id.txt_firm_name));
        // The rows kept from before still open their firms.
        firms.performItemClick(null, 0, 0);
        assertEquals("1", FirmsProfilePage.FIRM_ID);
    }
}
