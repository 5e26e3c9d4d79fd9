/*
 * Hosts the job-vacancy screen: it sets the action bar title and subtitle from static fields of
 * E_MainPage_Vakansiyalar, loads Vakans_Fragments into containerView, and treats the up arrow as
 * back.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import bratalio.com.googlomessenger.R;

public class VakansiyalarActivity extends AppCompatActivity {
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vakansiya_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new E_MainPage_Vakansiyalar();
        // The title and subtitle are read once here, so they reflect the static fields' values at
        // the moment the activity is created.
        getSupportActionBar().setTitle(E_MainPage_Vakansiyalar.CATEGORY_NAME);
        getSupportActionBar().setSubtitle(E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // Using replace rather than add means that recreating the activity puts back a single
        // Vakans_Fragments instead of stacking a second one.
        mFragmentTransaction.replace(R.id.containerView, new Vakans_Fragments()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                break;
        }
        // Only the home item is reported as handled; every other item returns false, so it can
        // still reach the hosted fragment's own handler.
        return handled;
    }

}
