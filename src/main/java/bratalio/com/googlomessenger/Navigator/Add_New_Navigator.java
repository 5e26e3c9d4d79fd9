/*
 * Collects a name, address, phone number and map position for a new branch and submits them to a
 * SOAP service. Tapping the location text opens the map screen, and a RESULT_OK return makes
 * onActivityResult show the coordinates held in the static map_x and map_y. The confirm menu item
 * checks that all four fields are filled and asks for confirmation in a dialog before it starts
 * LoadKSoap. LoadKSoap copies the field text on the UI thread and sends the request in the
 * background. It then either closes the screen after a reply of "1" or shows an error and stays.
 */
package bratalio.com.googlomessenger.Navigator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.FirmsProfilePages.FirmsProfilePage;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Add_New_Navigator extends AppCompatActivity {

    EditText txt_new_nav_name, txt_new_nav_address, txt_new_nav_phone;
    TextView txt_xeritede_yeri;
    private Menu menu;

    /**
     * Public static state that other classes can see. new_nav is set to 1 when the map screen is
     * opened from here and reset to 0 on leaving. unvan_address is set from the address field just
     * before the map opens. This class only reads map_x and map_y, which start as "0".
     */
    public static int new_nav = 0;
    public static String add_new_location;
    public static String unvan_address = "0";
    public static String map_x = "0";
    public static String map_y = "0";
    /**
     * Request code for the map screen. onActivityResult does not check it and reacts to any
     * RESULT_OK.
     */
    private int resulting = 0;

    JsonParser jsonparser;
    JSONObject jobj;
    String FIRM_NAME;
    String TELEFON;
    String ADDRESS;
    ProgressDialog progressDialog;

    /**
     * SOAP_ACTION is NAMESPACE followed by the method name, and URL is built from
     * E_MainPage.CONNECT_IP when the activity object is created.
     */
    String NAMESPACE = "http://soapns.example/";
    String URL = E_MainPage.CONNECT_IP + "googlo/Navigator.asmx?WSDL";
    String METHOD_NAME_ADD_NAVIGATION = "ADD_NAVIGATION";
    String SOAP_ACTION_ADD_NAVIGATION= "http://soapns.example/ADD_NAVIGATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__new__navigator);

        // permitAll lets network access on the UI thread pass StrictMode; the SOAP call itself
        // runs in LoadKSoap.doInBackground.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        jsonparser = new JsonParser();
        jobj = new JSONObject();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Yeni filial");

        txt_new_nav_name = (EditText) findViewById(R.id.txt_new_nav_name);
        txt_new_nav_address = (EditText) findViewById(R.id.txt_new_nav_address);
        txt_xeritede_yeri = (TextView) findViewById(R.id.txt_xeritede_yeri);
        txt_new_nav_phone = (EditText) findViewById(R.id.txt_new_nav_phone);

        txt_xeritede_yeri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static values are set before startActivityForResult, so they are already in
                // place when the map screen starts. Editing the address afterwards does not update
                // unvan_address.
                new_nav = 1;
                add_new_location = "0";
                unvan_address = txt_new_nav_address.getText().toString();
                Intent intent = new Intent(Add_New_Navigator.this, NavigatorMapGoogle.class);
                startActivityForResult(intent,resulting);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.navigator_menu, menu);
        // navigator_menu holds both an add item and a confirm item; this screen shows only the
        // confirm one.
        menu.findItem(R.id.add_new_address).setVisible(false);
        menu.findItem(R.id.add_new_address_ok).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean handled = false;

        // Up navigation clears new_nav and unvan_address before leaving, the same reset the
        // success dialog performs, so the static state does not carry over to a later visit.
        if (item.getItemId() == android.R.id.home) {
            new_nav = 0;
            unvan_address = "0";
            onBackPressed();
            handled = true;
        } else {

        switch (item.getItemId()) {
            case R.id.add_new_address_ok:

                // The location counts as filled once onActivityResult has written the coordinates
                // into the text view. Each value is checked as raw text, so a single space passes.
                if (!txt_new_nav_name.getText().toString().isEmpty() &&
                        !txt_new_nav_address.getText().toString().isEmpty() &&
                        !txt_xeritede_yeri.getText().toString().isEmpty() &&
                        !txt_new_nav_phone.getText().toString().isEmpty()){

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false)
                            .setTitle("Diqqət !")
                            .setMessage("Hörmətli istifadəçi nəzərinizə çatdırmaq istəyirik ki, qeyd edəcəyiniz ünvan 24 saat ərzində ünvan və əlaqə nömrələri təsdiqləndikdən sonra aktivləşdiriləcəkdir.  \n    \n"
                                    + "Məlumatların doğru olduğunu düşündüyünüz halda  " + "\'TƏSDİQLƏYİRƏM\' " + " düyməsinə toxunun.\n    \nQeyd: Yalnış məlumat vermək, insanları yalnış yönləndirmək yolverilməzdir və məsuliyyət daşıyırsınız.")
                            .setIcon(R.drawable.ic_map_black_36dp)
                            .setPositiveButton("Təsdiqləyirəm", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoadKSoap load = new LoadKSoap();
                                    load.execute("");

                                }
                            }).setNegativeButton("İmtina et", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

                }else {
                    // When any field is empty, all four get an error mark, including fields that
                    // already hold text.
                    txt_new_nav_name.setError("Ad yazın");
                    txt_new_nav_address.setError("Yerləşdiyi ünvanı yazın");
                    txt_xeritede_yeri.setError("Xəritədə yerni göstərin");
                    txt_new_nav_phone.setError("Telefon nömrəsi yazın");
                }
                break;
            default:
                break;
        }
            }
        // Only the Up item reports handled. After the confirm item this returns false even though
        // the dialog was shown.
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // With map_x "40.4" and map_y "49.8", the text reads "X: 40.4" with "Y: 49.8" on a
            // second line.
            String Xerite_yeri_xy = "X: " + map_x +"\nY: " + map_y;
            txt_xeritede_yeri.setText(Xerite_yeri_xy);
        }
    }


    /**
     * The work happens in two phases, both in doInBackground. It fetches a JSON list only as a
     * reachability probe, and the SOAP submit follows; onPostExecute only shows the outcome.
     */
    protected class LoadKSoap extends AsyncTask<String, String, String> {
        String resultedData = null;
        SoapPrimitive response = null;

        protected String doInBackground(String... params) {

            try {
                // Only the prefix of this reply is checked below. If an exception is thrown,
                // resultedData stays null, nothing is sent and onPostExecute shows the error.
                String url_select = E_MainPage.CONNECT_IP + "googlo/Vakans.asmx/SUB_CATEGORY?BY_CODE=1";
                resultedData = jsonparser.getJSON(url_select);

            } catch (Exception e) {
            }
            // The SOAP request is only sent when the server answered the JSON probe
            if (resultedData != null && resultedData.startsWith("[{")) {

                SoapObject request;
                // Properties are added under the server's parameter names. FIRM_ID comes from
                // FirmsProfilePage.FIRM_ID, so that static value must hold the intended firm
                // before submitting.
                request = new SoapObject(NAMESPACE, METHOD_NAME_ADD_NAVIGATION);
                request.addProperty("USER_ID", E_login.USER_ID);
                request.addProperty("FIRM_ID", FirmsProfilePage.FIRM_ID);
                // FIRM_NAME, TELEFON and ADDRESS are non-null here because onPreExecute fills them
                // before doInBackground starts.
                request.addProperty("FIRM_NAME", FIRM_NAME.toString());
                request.addProperty("FIRM_LOKAT_X", map_x.toString());
                request.addProperty("FIRM_LOCAT_Y", map_y.toString());
                request.addProperty("TELEFON", TELEFON.toString());
                request.addProperty("ADDRESS", ADDRESS.toString());

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                // dotNet = true makes ksoap2 encode the request in the form an ASP.NET asmx
                // service expects, and VER11 selects SOAP 1.1.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
                androidHttpTransport.debug = true;

                try {
                    androidHttpTransport.call(SOAP_ACTION_ADD_NAVIGATION, envelope);
                    // After an I/O or XML parse error, response stays null and onPostExecute takes
                    // the error branch.
                    response = (SoapPrimitive) envelope.getResponse();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }
            // The return value is the probe text, not the SOAP reply. onPostExecute ignores its
            // argument and reads the response field instead.
            return resultedData;
        }

        protected void onPreExecute() {

            // The dialog cannot be cancelled, so the user stays on the spinner until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(Add_New_Navigator.this);
            progressDialog.setMessage("Göndərilir...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Field text is read here on the UI thread because doInBackground runs off it and must
            // not touch views.
            FIRM_NAME = txt_new_nav_name.getText().toString();
            TELEFON = txt_new_nav_phone.getText().toString();
            ADDRESS = txt_new_nav_address.getText().toString();
        }

        protected void onPostExecute(String r) {
            // String.valueOf turns a null response into "null", which is why response is also
            // checked for null. A reply of "1" succeeds, while "0" or any other text leads to the
            // error dialog.
            StringBuffer result = new StringBuffer(String.valueOf(response));

            if (response != null && result.toString().equals("1")) {
                progressDialog.dismiss();
                new AlertDialog.Builder(Add_New_Navigator.this)
                        .setTitle("Təşəkkür edirik.")
                        .setIcon(R.drawable.ic_sentiment_satisfied_black_24dp)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Static state is reset before finish, so a later visit starts
                                // with no map flag and no carried address.
                                new_nav = 0;
                                unvan_address = "0";
                                Add_New_Navigator.this.finish();
                            }
                        }).show();
            } else {
                // No probe answer, no reply, an error or any reply other than "1" keeps
                // the user on this screen with the fields intact, so the submit can be
                // retried.
                progressDialog.dismiss();
                new AlertDialog.Builder(Add_New_Navigator.this)
                        .setTitle("Diqqət !")
                        .setMessage("Xəta başverdi, xahiş edirik yenidən cəhd edin !")
                        .setIcon(R.drawable.ic_sentiment_dissatisfied_black_24dp)
                        .show();
            }
        }
    }
}
