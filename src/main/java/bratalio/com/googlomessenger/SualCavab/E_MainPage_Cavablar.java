/*
 * Activity that only sets its content view from a fixed layout on creation and holds no state.
 */
package bratalio.com.googlomessenger.SualCavab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import bratalio.com.googlomessenger.R;

public class E_MainPage_Cavablar extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e__main_page__cavablar);
    }

}
