/*
 * Checks that signing in stores the user locally and that a later login screen goes straight on to
 * the main page. It also checks that an empty password or a wrong one stores no user and opens
 * nothing.
 */
package bratalio.com.googlomessenger.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bratalio.com.googlomessenger.AppTestBase;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_DB.User_DB;
import bratalio.com.googlomessenger.User_DB.User_db_repo;

public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheUserAndTheNextStartGoesStraightToTheMainPage() {
        E_MainPage main = signIn(PHONE, PASSWORD);
        // Reads back the local user row that sign-in wrote.
        User_DB stored = new User_db_repo(main).getUserDetails();
        assertEquals(PHONE, stored.u_mobilno);
        assertEquals(1, stored.u_rec_id);

        // A new login activity finds the stored user and starts the main page.
        E_login again = Robolectric.buildActivity(E_login.class).setup().get();
        assertEquals(E_MainPage.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldSendsNothingAndAWrongPasswordIsRefused() {
        E_login login = Robolectric.buildActivity(E_login.class).setup().get();
        type(login, R.id.txt_login_phone, PHONE);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // Only the phone is filled, so no toast and a hidden progress bar show that nothing was
        // sent.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        type(login, R.id.txt_login_password, "wrong-password");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("İstifadəçi tapılmadı !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused sign-in writes no user, so the stored name stays null.
        assertNull(new User_db_repo(login).getUserDetails().u_name);
    }
}
