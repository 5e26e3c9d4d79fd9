/*
 * Activity that hosts a firm's profile page: it titles the action bar with FIRM_NAME and places a
 * Firms_Profile_Page_Fragments into containerView. Its public static fields carry the firm's
 * identity to fragments such as Firm_profile_info, so callers must set them before starting it.
 */
package bratalio.com.googlomessenger.FirmsProfilePages;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import bratalio.com.googlomessenger.R;

public class FirmsProfilePage extends AppCompatActivity {
    public static int CATEGORY_CODE;
    public static String SUB_CATEGORY_REC_ID,SUB_SUB_CATEGORY_NAME;
    public static String FIRM_ID,FIRM_NAME,CATEGORY_NAME;
    private Menu menu;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    public static int  USER_REC_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.firms_profile_page);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(FIRM_NAME);



        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.containerView,new Firms_Profile_Page_Fragments()).commit();

}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        super.onOptionsItemSelected(item);
        boolean ok_selected = false;

        int id = item.getItemId();


        // The up arrow acts like the back button. Only this item returns true; any other item
        // returns false, whatever super did with it.
        if (id == android.R.id.home) {

            onBackPressed();

            ok_selected = true;
        }
        return ok_selected;
    }

}
