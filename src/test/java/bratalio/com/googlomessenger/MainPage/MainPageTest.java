/*
 * Covers the signed-in main page. The drawer header shows the stored user, each drawer item brings
 * up its fragment, and the header picture opens MyProfile. The exit item finishes the page and
 * blanks the stored user, and the READ_PHONE_STATE result decides whether the page closes or fills
 * its header. Each test signs in first, so pages built here find a stored user.
 */
package bratalio.com.googlomessenger.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.Endirimler.E_MainPage_Endirimler;
import bratalio.com.googlomessenger.MyProfile.MyProfile;
import bratalio.com.googlomessenger.Navigator.E_MainPage_Navigator;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.SualCavab.E_MainPage_SualCavab;
import bratalio.com.googlomessenger.User_DB.User_db_repo;
import bratalio.com.googlomessenger.Vakansiyalar.E_MainPage_Vakansiyalar;

public class MainPageTest extends AppTestBase {

    @Test
    public void theDrawerShowsTheUserAndEachItemItsPage() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Elvin Məmmədov", text(header, R.id.txt_username));
        assertEquals("elvin@example.az", text(header, R.id.txt_user_status));

        assertTrue(drawer(main, R.id.nav_vakansiyalar) instanceof E_MainPage_Vakansiyalar);
        assertTrue(drawer(main, R.id.nav_navigator) instanceof E_MainPage_Navigator);
        assertTrue(drawer(main, R.id.nav_sales) instanceof E_MainPage_Endirimler);
        Fragment questions = drawer(main, R.id.nav_sual_cavab);
        assertTrue(questions instanceof E_MainPage_SualCavab);
        // The questions fragment's list must hold three rows.
        ListView list = (ListView) questions.getView().findViewById(R.id.list_sual_cavab);
        assertEquals(3, list.getAdapter().getCount());

        header.findViewById(R.id.imageProfile).performClick();
        assertEquals(MyProfile.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClearsTheStoredUser() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        drawer(main, R.id.nav_exit);
        assertTrue(main.isFinishing());
        // After exit the stored name reads as an empty string, not null as after a refused
        // sign-in.
        assertEquals("", new User_db_repo(main).getUserDetails().u_name);
    }

    @Test
    public void thePageAsksForThePermissionAndSetsItselfUpOnceGranted() {
        signIn(PHONE, PASSWORD);
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        // With the permission denied, an empty grant array passed to the result handler must
        // finish the page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        E_MainPage dismissed = Robolectric.buildActivity(E_MainPage.class).setup().get();
        dismissed.onRequestPermissionsResult(200, asked, new int[0]);
        assertTrue(dismissed.isFinishing());

        // A second page is built while the permission is still denied and is granted before the
        // result arrives; after idle() its header must show the user.
        ActivityController<E_MainPage> page = Robolectric.buildActivity(E_MainPage.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        page.get().onRequestPermissionsResult(200, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        View header = ((NavigationView) page.get().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Elvin Məmmədov", text(header, R.id.txt_username));
    }
}
