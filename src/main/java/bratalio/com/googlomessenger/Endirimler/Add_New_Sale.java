/*
 * Collects a discount's description, percentage and end date and sends them, with the firm id from
 * FirmsProfilePage and the category from Firm_profile_info, as one SOAP call. The confirm menu
 * item checks that no field is empty and calls NEW_SALE. NEW_SALE reads the fields, shows a
 * spinner that cannot be cancelled and hands the built envelope to SaleTask. SaleTask calls the
 * service off the UI thread, then on the UI thread dismisses the spinner and either confirms and
 * finishes with RESULT_OK or shows a toast.
 */
package bratalio.com.googlomessenger.Endirimler;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.DateDialog;
import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.FirmsProfilePages.Firm_profile_info;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

/**
 * Form for a firm's owner to post a new discount under Firm_profile_info.EndirimCategory. It sends
 * the fields to the ADD_NEW_SALE operation of Discounts.asmx.
 */
public class Add_New_Sale extends AppCompatActivity {

    Menu menu;
    EditText add_new_sale_info, add_new_sale_discount;
    TextView add_new_sale_end_date;
    String INFO, DISCOUNT, END_DATE;
    ProgressDialog progressDialog;

    String NAMESPACE = "http://soapservice.example/";
    /**
     * Built when the activity object is constructed, so it uses the value E_MainPage.CONNECT_IP
     * holds at that moment.
     */
    String URL = E_MainPage.CONNECT_IP + "googlo/Discounts.asmx?WSDL";
    String METHOD_NAME_ADD_NEW_SALE = "ADD_NEW_SALE";
    /**
     * The same namespace as NAMESPACE followed by the method name, passed to transport.call as the
     * action.
     */
    String SOAP_ACTION_ADD_NEW_SALE = "http://soapservice.example/" + "ADD_NEW_SALE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_sale);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Yeni endirim");
        getSupportActionBar().setSubtitle(FirmsProfilePage.FIRM_NAME);

        add_new_sale_info = (EditText) findViewById(R.id.add_new_sale_info);
        add_new_sale_discount = (EditText) findViewById(R.id.add_new_sale_discount);
        add_new_sale_end_date = (TextView) findViewById(R.id.add_new_sale_end_date);

        // The end date is a TextView rather than an EditText; tapping it opens DateDialog, which
        // writes the chosen date back into this view.
        add_new_sale_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog dialog = new DateDialog(v);
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                dialog.show(ftr, "DatePicker");
            }
        });
    }

    /**
     * Runs only after onOptionsItemSelected has found all three fields non-empty. Values go as the
     * strings shown, so the discount is sent as text such as "25" and the date as, e.g.,
     * "31.12.2026".
     */
    private void NEW_SALE() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Göndərilir...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cannot be cancelled, so the form stays covered while the call runs; only
        // SaleTask.onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        INFO = add_new_sale_info.getText().toString();
        DISCOUNT = add_new_sale_discount.getText().toString();
        END_DATE = add_new_sale_end_date.getText().toString();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ADD_NEW_SALE);
        // FIRM_ID and EndirimCategory are static fields read at send time, so they must still hold
        // the firm and category chosen before this screen opened.
        request.addProperty("FIRM_ID", FirmsProfilePage.FIRM_ID);
        request.addProperty("CATEGORY_ID", Firm_profile_info.EndirimCategory);
        request.addProperty("INFO", INFO);
        request.addProperty("DISCOUNT", DISCOUNT);
        request.addProperty("END_DATE", END_DATE);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the properties in the namespace-qualified form that ASP.NET
        // services read.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpTransportSE(URL);
        transport.debug = true;
        // The SOAP action is the task's single parameter and is read back as action[0].
        new SaleTask(transport, envelope).execute(SOAP_ACTION_ADD_NEW_SALE);
    }

    /**
     * Makes the call NEW_SALE prepared off the UI thread: "1" when the service answers "1", "0" for
     * another answer, null when the call fails. The answer is shown on the UI thread.
     */
    class SaleTask extends AsyncTask<String, Void, String> {
        HttpTransportSE transport;
        SoapSerializationEnvelope envelope;

        SaleTask(HttpTransportSE transport, SoapSerializationEnvelope envelope) {
            this.transport = transport;
            this.envelope = envelope;
        }

        @Override
        protected String doInBackground(String... action) {
            try {
                transport.call(action[0], envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // Collapses the answer to two outcomes: exactly "1" means stored, and any other
                // text or a null response becomes "0".
                return response != null && response.toString().equals("1") ? "1" : "0";
            } catch (IOException e) {
                // Network and parse failures return null, which onPostExecute tells apart from "0"
                // so it can show a different message.
                return null;
            } catch (XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed first on every outcome, so no result leaves the spinner up.
            progressDialog.dismiss();
            if ("1".equals(result)) {
                new AlertDialog.Builder(Add_New_Sale.this).setCancelable(false)
                        .setTitle("Göndərildi.")
                        .setMessage("Endirim əlavə edildi.")
                        .setIcon(R.drawable.ic_sentiment_satisfied_black_24dp)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // The result is set only when the dialog's OK is pressed, not when
                                // the answer arrives.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).show();
            } else if ("0".equals(result)) {
                Toast.makeText(Add_New_Sale.this, "Göndərilmədi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Add_New_Sale.this, "Xəta başverdi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // menu_add_new_cv supplies the confirm item add_new_cv_ok that onOptionsItemSelected
        // handles.
        getMenuInflater().inflate(R.menu.menu_add_new_cv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // The up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.add_new_cv_ok) {
            // Every empty field gets its own error before the decision, so the user sees all
            // missing fields after one tap rather than one per tap.
            boolean filled = true;
            if (add_new_sale_info.getText().toString().isEmpty()) {
                add_new_sale_info.setError("Endirim haqqında");
                filled = false;
            }
            if (add_new_sale_discount.getText().toString().isEmpty()) {
                add_new_sale_discount.setError("Endirim faizi");
                filled = false;
            }
            if (add_new_sale_end_date.getText().toString().isEmpty()) {
                add_new_sale_end_date.setError("Bitmə tarixi");
                filled = false;
            }
            if (filled) {
                NEW_SALE();
            }
        }
        return false;
    }
}
