/*
 * Lets a user fill in a job vacancy form and submit it to a SOAP web service. onCreate binds the
 * form fields and attaches pick-list dialogs to the education and experience labels. The confirm
 * menu item checks the required fields in a fixed order. When all of them are filled, NEW_VAKANS
 * copies every field into instance strings, builds an ADD_NEW_VAKANS request and runs it on an
 * AsyncTask. Its reply either closes the screen through a confirmation dialog or shows a toast.
 * The subtitle and sub-category id come from static fields of E_MainPage_Vakansiyalar, so that
 * screen's state decides where a vacancy is filed.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Add_new_vakans_firm extends AppCompatActivity {

    private ImageView imgView;
    private Button upload, cancel;
    private ProgressDialog dialog;
    private static final int PICK_IMAGE = 1;
    private static final int PICK_Camera_IMAGE = 2;
    Menu menu;
    Uri imageUri;
    /**
     * Created with the activity instance and released in onDestroy.
     */
    MediaPlayer mp = new MediaPlayer();

    EditText
            edit_txt_firm_name,
            txt_new_cv_mobile,
            txt_new_cv_phone,
            txt_new_cv_elaveler,
            txt_new_cv_vezife,
            txt_new_cv_telebler,
            txt_new_cv_yash_heddi,
            txt_new_cv_email,
            txt_new_cv_olke,
            txt_new_cv_salary;
    TextView txt_new_cv_edu, txt_new_cv_tecrube;
    ProgressBar pbbar;

    /**
     * NEW_VAKANS overwrites these with the current form text on every submit, just before they are
     * added to the request, so they hold the values of the latest attempt.
     */
    String
            FIRM_NAME,
            FIRM_EMAIL,
            FIRM_OLKE,
            FIRM_SALARY,
            FIRM_ELAVE,
            FIRM_VEZIFE,
            FIRM_TELEB,
            pic_name,
            FIRM_MOBILE,
            FIRM_PHONE,
            FIRM_TEHSIL,
            FIRM_TECRUBE,
            FIRM_YASH;

    /**
     * A new spinner is created on each submit, and onPostExecute dismisses whichever one this
     * field holds when the reply arrives.
     */
    ProgressDialog progressDialog;

    String NAMESPACE = "http://soapservice.example/";
    /**
     * Built from E_MainPage.CONNECT_IP when the activity instance is constructed, so a later
     * change to that static does not reach an already open screen.
     */
    String URL = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx?WSDL";
    String METHOD_NAME_ADD_CV_FIRM = "ADD_NEW_VAKANS";
    String SOAP_ACTION_ADD_CV_FIRM = "http://soapservice.example/" + "ADD_NEW_VAKANS";

    JsonParser jsonparser;
    JSONObject jobj;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vakans_firms_add);

        // The new instance is not kept, so only whatever its constructor does takes effect.
        new FirmsProfilePage();

        // getSupportActionBar returns null when the theme provides no action bar, so this layout
        // relies on a theme that has one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Yeni iş elanı");
        // The subtitle comes from a static field of E_MainPage_Vakansiyalar, so it shows whatever
        // that field holds when this screen opens.
        getSupportActionBar().setSubtitle(E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME);

        jsonparser = new JsonParser();
        jobj = new JSONObject();

        edit_txt_firm_name = (EditText) findViewById(R.id.edit_txt_firm_name);
        txt_new_cv_mobile = (EditText) findViewById(R.id.txt_new_cv_mobile);
        txt_new_cv_phone = (EditText) findViewById(R.id.txt_new_cv_phone);
        txt_new_cv_email = (EditText) findViewById(R.id.txt_new_cv_email);
        txt_new_cv_olke = (EditText) findViewById(R.id.txt_new_cv_olke);
        txt_new_cv_yash_heddi = (EditText) findViewById(R.id.txt_new_cv_yash_heddi);
        txt_new_cv_vezife = (EditText) findViewById(R.id.txt_new_cv_vezife);
        txt_new_cv_telebler = (EditText) findViewById(R.id.txt_new_cv_telebler);
        txt_new_cv_elaveler = (EditText) findViewById(R.id.txt_new_cv_elaveler);
        txt_new_cv_salary = (EditText) findViewById(R.id.txt_new_cv_salary);

        txt_new_cv_edu = (TextView) findViewById(R.id.txt_new_cv_edu);
        txt_new_cv_tecrube = (TextView) findViewById(R.id.txt_new_cv_tecrube);

        // Choosing an entry writes its label text into txt_new_cv_edu, and that text is what
        // NEW_VAKANS sends as TEHSIL; the index itself is never sent. For example, picking index 5
        // sends "Ali".
        txt_new_cv_edu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> choices = new ArrayList<>();
                choices.add("Ənəmli deyil");
                choices.add("Natamam orta");
                choices.add("Orta");
                choices.add("Orta texniki");
                choices.add("Natamam Ali");
                choices.add("Ali");
                choices.add("Elmi dərəcə");

                // The item index the dialog passes to onClick points straight into this array, so
                // the order of the add calls above fixes which label each row produces.
                CharSequence[] labels = choices.toArray(new String[choices.size()]);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Add_new_vakans_firm.this);
                dialogBuilder.setItems(labels, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        txt_new_cv_edu.setText(labels[item].toString());
                        // Every case only breaks, so a choice has no effect beyond the setText
                        // above.
                        switch (item) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                        }
                    }
                });

                dialogBuilder.create().show();
            }
        });

        // Works like the education list, with nine entries; the chosen label text becomes TECRUBE.
        txt_new_cv_tecrube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> choices = new ArrayList<>();
                choices.add("Təcrübəm yoxdur");
                choices.add("1 / 2 İL");
                choices.add("3 / 5 İL");
                choices.add("6 / 8 İL");
                choices.add("9 / 11 İL");
                choices.add("12 / 14 İL");
                choices.add("15 / 17 İL");
                choices.add("17 / 19 İL");
                choices.add("20 / 22 İL");

                CharSequence[] labels = choices.toArray(new String[choices.size()]);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Add_new_vakans_firm.this);
                dialogBuilder.setItems(labels, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        txt_new_cv_tecrube.setText(labels[item].toString());
                        switch (item) {
                            case 0:
                                break;
                            case 1:
                                break;
                            case 2:
                                break;
                        }
                    }
                });

                dialogBuilder.create().show();
            }
        });

    }

    /**
     * Reads every field, builds the SOAP request and calls the service in the background. A reply
     * of "1" shows a confirmation whose OK button closes the screen, "0" shows a failure toast,
     * and a null reply or a failed call shows an error toast.
     */
    private void NEW_VAKANS() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Göndərilir...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the spinner stays on screen until onPostExecute dismisses it in one
        // of its branches.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // All fields are read on the main thread before the task starts, so the background thread
        // only touches the request that is already built.
        FIRM_NAME = edit_txt_firm_name.getText().toString();
        FIRM_MOBILE = txt_new_cv_mobile.getText().toString();
        FIRM_PHONE = txt_new_cv_phone.getText().toString();
        FIRM_EMAIL = txt_new_cv_email.getText().toString();
        FIRM_OLKE = txt_new_cv_olke.getText().toString();
        FIRM_YASH = txt_new_cv_yash_heddi.getText().toString();
        FIRM_VEZIFE = txt_new_cv_vezife.getText().toString();
        FIRM_TELEB = txt_new_cv_telebler.getText().toString();
        FIRM_ELAVE = txt_new_cv_elaveler.getText().toString();
        FIRM_SALARY = txt_new_cv_salary.getText().toString();
        FIRM_TEHSIL = txt_new_cv_edu.getText().toString();
        FIRM_TECRUBE = txt_new_cv_tecrube.getText().toString();


        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ADD_CV_FIRM);

        // Property names must match the service's parameter names. The sub-category id is read
        // from the static field at submit time, and FIRM_ID is always sent as "0" whatever the
        // form holds.
        request.addProperty("SUB_CATEGORY_ID", E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID);
        request.addProperty("FIRM_ID", "0");
        request.addProperty("FIRM_NAME", FIRM_NAME);
        request.addProperty("TEL", FIRM_PHONE);
        request.addProperty("MOBILE", FIRM_MOBILE);
        request.addProperty("EMAIL", FIRM_EMAIL);
        request.addProperty("EMEKHAQQI", FIRM_SALARY);
        request.addProperty("TEHSIL", FIRM_TEHSIL);
        request.addProperty("TECRUBE", FIRM_TECRUBE);
        request.addProperty("YAS_HEDDI", FIRM_YASH);
        request.addProperty("VEZIFE", FIRM_VEZIFE);
        request.addProperty("TELEBLER", FIRM_TELEB);
        request.addProperty("IS_HAQQINDA", FIRM_ELAVE);
        request.addProperty("CITY", FIRM_OLKE);
        request.addProperty("IMG", "");

        final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // The .asmx endpoint is an ASP.NET service, and this flag makes ksoap2 serialise the
        // request in the form such services expect.
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        final HttpTransportSE transport = new HttpTransportSE(URL);
        // Keeps the raw request and response dumps available on the transport after the call.
        transport.debug = true;
        // The call runs in the background; the reply is handled on the main thread afterwards.
        new AsyncTask<String, String, SoapPrimitive>() {
            @Override
            protected SoapPrimitive doInBackground(String... params) {
                try {
                    transport.call(SOAP_ACTION_ADD_CV_FIRM, envelope);
                    // The reply is cast to SoapPrimitive, so a simple-valued result is expected.
                    // The catches below cover only network errors and XML parse errors.
                    return (SoapPrimitive) envelope.getResponse();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
                // A failed call is answered as a missing reply: the error toast and the spinner
                // dismissed.
                return null;
            }

            @Override
            protected void onPostExecute(SoapPrimitive response) {
                // String.valueOf turns a null response into the text "null", so the checks below
                // test response itself for null rather than this buffer.
                StringBuffer result = new StringBuffer(String.valueOf(response));

                if (response != null) {
                    // Success is the exact text "1". The spinner is dismissed before the
                    // confirmation dialog appears.
                    if (result.toString().equals("1")) {
                        progressDialog.dismiss();
                        new AlertDialog.Builder(Add_new_vakans_firm.this).setCancelable(true)

                                .setTitle("Göndərildi.")
                                .setMessage("Vakansiya qısa müddət ərzində aktivləşdiriləcəkdir.")
                                .setIcon(R.drawable.ic_sentiment_satisfied_black_24dp)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                    // The screen closes only when OK is tapped. Because the dialog
                                    // is cancelable, dismissing it any other way leaves the filled
                                    // form open.
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    }
                    // A reply of "0" dismisses the spinner but leaves every field as entered, so
                    // the user can tap confirm again without retyping.
                    if (result.toString().equals("0")) {
                        Toast.makeText(Add_new_vakans_firm.this, "Göndərilmədi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
                        Toast.makeText(Add_new_vakans_firm.this, "Göndərilmədi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
                        Toast.makeText(Add_new_vakans_firm.this, "Göndərilmədi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    // Reached when the call threw and doInBackground returned null, or when the
                    // service returned no value.
                    Toast.makeText(Add_new_vakans_firm.this, "Xəta başverdi! Yenidən cəhd edin", Toast.LENGTH_SHORT)
                            .show();
                    Toast.makeText(Add_new_vakans_firm.this, "Xəta başverdi! Yenidən cəhd edin", Toast.LENGTH_SHORT)
                            .show();
                    Toast.makeText(Add_new_vakans_firm.this, "Xəta başverdi! Yenidən cəhd edin", Toast.LENGTH_SHORT)
                            .show();
                    progressDialog.dismiss();

                }
            }
        }.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Keeps a reference to the inflated menu in the menu field.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_add_new_cv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is ignored; this method decides the return value itself.
        super.onOptionsItemSelected(item);

        // The Up arrow in the action bar is handled exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (item.getItemId()) {
            case R.id.add_new_cv_ok:

                // Required fields are checked one by one, and the first empty one gets an error
                // while break leaves the switch, so only one error shows per tap and nothing is
                // sent. For example, with the phone filled and the email empty, only the email
                // shows an error and the country field is not checked yet. The firm name, mobile
                // and extras fields are not checked here.
                if (txt_new_cv_phone.getText().toString().isEmpty()) {
                    txt_new_cv_phone.setError("Mobil telefon nömrə");
                    break;
                }
                if (txt_new_cv_email.getText().toString().isEmpty()) {
                    txt_new_cv_email.setError("Email");
                    break;
                }
                if (txt_new_cv_olke.getText().toString().isEmpty()) {
                    txt_new_cv_olke.setError("İşləyəcəyi Ölkə, Şəhər");
                    break;
                }
                // These two TextViews are filled only through their pick dialogs, so they stay
                // empty until a choice is made. On a non-editable TextView, setError shows only
                // the error icon.
                if (txt_new_cv_edu.getText().toString().isEmpty()) {
                    txt_new_cv_edu.setError("Təhsil");
                    break;
                }
                if (txt_new_cv_tecrube.getText().toString().isEmpty()) {
                    txt_new_cv_tecrube.setError("İş təcrübəsi");
                    break;
                }
                if (txt_new_cv_yash_heddi.getText().toString().isEmpty()) {
                    txt_new_cv_yash_heddi.setError("Yaş həddi");
                    break;
                }
                if (txt_new_cv_vezife.getText().toString().isEmpty()) {
                    txt_new_cv_vezife.setError("İşləyəcəyi vəzifə");
                    break;
                }
                if (txt_new_cv_telebler.getText().toString().isEmpty()) {
                    txt_new_cv_telebler.setError("Tələblərinizi yazın");
                    break;
                }
                if (txt_new_cv_salary.getText().toString().isEmpty()) {
                    txt_new_cv_salary.setError("Əmək haqqı");
                    break;
                } else {
                    NEW_VAKANS();
                }
        }
        // Returns false for every item except home, including after the confirm item has been
        // handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer created with the activity before the superclass finishes tearing
        // the activity down.
        mp.release();
        super.onDestroy();
    }
}
