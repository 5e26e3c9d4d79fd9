/*
 * Hosts screens that navigation does not reach in bare activities and checks that their views
 * inflate. Two framework fragments share one host's content view, and a support fragment builds
 * its tabbed pager inside an AppCompatActivity. One activity is only set up.
 */
package bratalio.com.googlomessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import bratalio.com.googlomessenger.Endirimler.Geyimler.Sales_Fragments;
import bratalio.com.googlomessenger.Esas_sehife.E_MainPage_EsasSehife;
import bratalio.com.googlomessenger.Shopping.E_MainPage_shopping;
import bratalio.com.googlomessenger.SualCavab.E_MainPage_Cavablar;

/** The screens that nothing in the app opens yet still open in a host. */
public class ShellsTest extends AppTestBase {

    @Test
    public void theShellsOpenInAHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow makes the fragments' views exist before the findViewById call that follows.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new E_MainPage_EsasSehife())
                .add(android.R.id.content, new E_MainPage_shopping()).commitNow();
        assertNotNull(host.findViewById(R.id.lst));

        AppCompatActivity tabsHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sales_Fragments goes through the support fragment manager, which is why the host is an
        // AppCompatActivity.
        tabsHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Sales_Fragments()).commitNow();
        idle();
        // The pager has four pages, and the text of tab 1 is checked.
        assertEquals(4, ((ViewPager) tabsHost.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("Kişilər", ((TabLayout) tabsHost.findViewById(R.id.tabs)).getTabAt(1).getText().toString());

        // This passes as long as setup does not throw.
        assertNotNull(Robolectric.buildActivity(E_MainPage_Cavablar.class).setup().get().getWindow().getDecorView());
    }
}
