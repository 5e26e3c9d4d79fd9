package bratalio.com.googlomessenger.MyProfile;

import static bratalio.com.googlomessenger.MyProfile.MyProfileTest.myProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.R;

public class MyPagesTest extends AppTestBase {

    @Test
    public void myPagesListSearchNewPageAndFirmPage() {
        MyProfile profile = myProfile();
        profile.findViewById(R.id.img_m_prof_pages).performClick();
        MyPages pages = next(profile);
        assertEquals("Avto Lider,Bazar Market,Texno Dünya", rows(pages.lst_mypages, R.id.txt_page_name));

        shadowOf(pages).clickMenuItem(R.id.action_search);
        pages.searchView.setQuery("texno", true);
        idle();
        assertEquals("Texno Dünya", rows(pages.lst_mypages, R.id.txt_page_name));

        shadowOf(pages).clickMenuItem(R.id.add_page);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(13); // Marketlər
        idle();
        ListView subs = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Supermarketlər,Geyim mağazaları", rows(subs, R.id.txt_sub_category_name));
        subs.performItemClick(subs.getAdapter().getView(0, null, subs), 0, 0);
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        type(shadowOf(name).getView(), R.id.edit_text_page_name, "Yeni Market");
        shadowOf(name).getView().findViewById(R.id.btn_next).performClick();
        assertFalse(name.isShowing()); // stored: the name dialog closes

        profile.findViewById(R.id.img_m_prof_pages).performClick();
        pages = next(profile);
        assertEquals("Avto Lider,Bazar Market,Texno Dünya,Yeni Market", rows(pages.lst_mypages, R.id.txt_page_name));
        assertEquals("Supermarketlər", rows(pages.lst_mypages, R.id.txt_page_category).split(",")[3]);
        pages.lst_mypages.performItemClick(null, 2, 2);
        assertEquals(FirmsProfilePage.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
        assertEquals("7", FirmsProfilePage.FIRM_ID);
    }
}
