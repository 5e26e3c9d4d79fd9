/*
 * Collects a new user's name, surname, phone and password, checks them, and submits them with
 * device identifiers to a SOAP USER_REGISTER call. onCreate stores a device account email in
 * E_login.USER_EMAIL when GET_ACCOUNTS is granted and reads the IMEI, subscriber id and SIM serial
 * from TelephonyManager, then wires the buttons. The register button copies the fields into static
 * strings and checks them in order, and only when every check passes does UserRegister run,
 * reading those statics. A result of "1" fills the login screen's phone and password fields and
 * closes this activity.
 */
package bratalio.com.googlomessenger.Registration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Registration extends Activity {


    EditText edit_uname, edit_firstname, edit_phone, edit_password1, edit_password2;
    /**
     * Static so the background UserRegister task reads the values captured at the last button
     * press.
     */
    public static String UNAME, LASTNAME, PHONE, PASSWORD1, PASSWORD2;
    public static Button btn_registr;
    public static int NOMRE_CONTROL = 0;

    JsonParser jsonparser;
    JSONObject jobj;
    private int resulting=0;

    /**
     * These defaults remain if the telephony lookup throws a NullPointerException.
     */
    String IMEI = " ", PHONE_NO = " ", SIM_SERIAL_NO="";

    private EditText mPhoneNumber;

    public static final String INTENT_PHONENUMBER = "phonenumber";
    public static final String INTENT_METHOD = "method";
    public static final String SMS = "sms";
    public static final String FLASHCALL = "flashcall";


    String NAMESPACE = "http://service-ns.example/";
    /**
     * Built once when the activity is created, so a later change to CONNECT_IP does not affect
     * this instance.
     */
    String URL = E_MainPage.CONNECT_IP + "googlo/Users.asmx?WSDL";
    String METHOD_USER_REGISTRATION = "USER_REGISTER";
    String SOAP_ACTION_USER_REGISTRATION = "http://service-ns.example/USER_REGISTER";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Permits all operations on the main thread so StrictMode does not flag disk or network
        // access there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Pattern emailPattern;
        Account[] accounts;
        // Any exception while reading accounts sets USER_EMAIL to a single space.
        try {
            emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager.get(this);

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // without the permission the account lookup is skipped
            } else {
                accounts = AccountManager.get(getApplicationContext()).getAccounts();

                // Each matching account overwrites the previous one, so with two email accounts
                // the later one in the array is kept.
                for (Account account : accounts) {
                    if (emailPattern.matcher(account.name).matches()) {
                        E_login.USER_EMAIL = account.name;
                    }
                }

            }
        }      catch(Exception exc){E_login.USER_EMAIL=" ";  }

        try {
            TelephonyManager telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
            telephonyManager.getDeviceId();
            // If the telephony service is missing, the NullPointerException is swallowed and IMEI,
            // PHONE_NO and SIM_SERIAL_NO keep their defaults.
            this.IMEI = telephonyManager.getDeviceId();
            this.PHONE_NO = telephonyManager.getSubscriberId();
            this.SIM_SERIAL_NO = telephonyManager.getSimSerialNumber();
        } catch(NullPointerException exc)
        {
        }



        edit_uname = (EditText) findViewById(R.id.edit_uname);
        edit_firstname = (EditText) findViewById(R.id.edit_firstname);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_password1 = (EditText) findViewById(R.id.edit_password1);
        edit_password2 = (EditText) findViewById(R.id.edit_password2);
        final ImageView img_close = (ImageView) findViewById(R.id.img_regfrm_close);
        btn_registr = (Button) findViewById(R.id.btn_register);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        jsonparser = new JsonParser();
        jobj = new JSONObject();


        btn_registr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copied before validation, so the statics change even when a check then fails.
                UNAME = edit_uname.getText().toString();
                LASTNAME = edit_firstname.getText().toString();
                PHONE = edit_phone.getText().toString();
                PASSWORD1 = edit_password1.getText().toString();
                PASSWORD2 = edit_password2.getText().toString();

                // All five fields must be non-empty before trimming; if any is empty, the error is
                // set on all five at once.
                if ( (!edit_uname.getText().toString().isEmpty() ) && ( !edit_firstname.getText().toString().isEmpty() ) && ( !edit_phone.getText().toString().isEmpty() ) && ( !edit_password1.getText().toString().isEmpty() ) && ( !edit_password2.getText().toString().isEmpty() ) ) {
                    // Name and surname must each be at least 3 characters after trimming.
                    if ( edit_uname.getText().toString().trim().length() <3 || edit_firstname.getText().toString().trim().length() <3 )      {Toast.makeText(getBaseContext(), "Adınız və Soyadınız 3 hərfdən az olmamalıdır.", Toast.LENGTH_SHORT).show();      }
                    else {

                    // A trimmed length of 10 or less is rejected, so at least 11 characters are
                    // needed; for example, a 10-digit number fails.
                    if (edit_phone.getText().toString().trim().length() <= 10)
                    {edit_phone.setError("Diqqət: Email və ya Telefon nömrəsi 11 karakterdən az olmamalıdır");   }

                    else{

                    // Each password must be at least 6 characters after trimming.
                    if ((edit_password1.getText().toString().trim().length() < 6) || (edit_password2.getText().toString().trim().length() < 6) ) {
                        Toast.makeText(getBaseContext(), "Şifrə 6 * 16 simvol arası olmalıdır.", Toast.LENGTH_SHORT).show();     }

                    else{
                    // An exact comparison without trimming, so a trailing space makes the two
                    // passwords differ.
                    if (!edit_password1.getText().toString().equals(edit_password2.getText().toString())) {  Toast.makeText(getBaseContext(), "Şifrələr eyni deyil.", Toast.LENGTH_SHORT).show();  }
                    else{
                        if (NOMRE_CONTROL == 0){}
                        new UserRegister().execute("");
                    }}}}}
                                            else{
                            edit_uname.setError("Adınızı yazın."); edit_firstname.setError("Soyadınızı yazın."); edit_phone.setError("Mobil nömrənizi yazın."); edit_password1.setError("Şifrə yazın."); edit_password2.setError("Şifrəni təkrar yazın.");
                        }
            }
        });
    }




    private class UserRegister extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            // Properties are added in the order the USER_REGISTER call receives them.
            SoapObject request1 = new SoapObject(NAMESPACE, METHOD_USER_REGISTRATION);
            request1.addProperty("U_NAME", UNAME.toString());
            request1.addProperty("U_LASTNAME", LASTNAME.toString());
            request1.addProperty("U_MOBILE_NO", PHONE.toString());
            request1.addProperty("U_SIM_SERIAL_NO", SIM_SERIAL_NO);
            request1.addProperty("U_IMEI_CODE", IMEI);

            try{
                // An empty email is sent as empty, and a null USER_EMAIL throws here and is also
                // sent as empty.
                if (E_login.USER_EMAIL.equals("")) {request1.addProperty("U_EMAIL", ""); }
                else{                               request1.addProperty("U_EMAIL", E_login.USER_EMAIL);  }
            }catch (Exception e){
                request1.addProperty("U_EMAIL", "" );
            }

            // Only the first password is sent, because the button handler has already required
            // both to be equal.
            request1.addProperty("U_PASSWORD", PASSWORD1.toString());


            SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Enables the .NET (ASMX) style of SOAP serialization.
            envelope1.dotNet = true;
            envelope1.setOutputSoapObject(request1);
            HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
            androidHttpTransport1.debug = true;

            try {
                androidHttpTransport1.call(SOAP_ACTION_USER_REGISTRATION, envelope1);
                // An IOException, an XmlPullParserException or a null response makes the task
                // return null.
                SoapPrimitive response = (SoapPrimitive) envelope1.getResponse();
                if (response != null) {
                    return response.toString();
                }
            } catch (IOException e) {  e.printStackTrace(); } catch (XmlPullParserException e) {  e.printStackTrace(); }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result shows the generic error toast; "100" shows the already-registered
            // message; "1" completes registration; any other string shows nothing.
            if (result != null) {
                if (result.equals("100")) {
                    Toast.makeText(getBaseContext(), "Bu telefon artıq qeydiyyatdan keçirilmişdir.", Toast.LENGTH_SHORT).show();
                    Toast.makeText(getBaseContext(), "Bu telefon artıq qeydiyyatdan keçirilmişdir.", Toast.LENGTH_SHORT).show();
                    Toast.makeText(getBaseContext(), "Bu telefon artıq qeydiyyatdan keçirilmişdir.", Toast.LENGTH_SHORT).show();
                }

                if (result.equals("1")) {
                    Toast.makeText(getBaseContext(), "Qeydiyyat uğurla tamamlanmışdır .", Toast.LENGTH_SHORT).show();
                    // Writes into E_login's static views, so the login screen must already have
                    // created them.
                    E_login.txt_password.setText(PASSWORD1);
                    E_login.phone_no.setText(PHONE);

                    finish();
                }
            }else{ Toast.makeText(getApplicationContext(), "Xəta başverdi, xahiş edirik yenidən cəhd edin !",  Toast.LENGTH_SHORT).show();    }
        }
    }

    //telefonun operator ve ya ölkeyə görə koduNU tapmag ucun yazilmistir;
    public String GetCountryZipCode(){
        // Finds the SIM's country ISO code in the CountryCodes array, whose entries are split at
        // commas with the dial code first and the ISO code second. The first entry whose second
        // field matches supplies the dial code, which is also written into the phone field. It
        // returns "" when no entry matches.
        String CountryZipCode="";

        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryID= manager.getSimCountryIso().toUpperCase();
        String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
        // The loop stops at the first match, so a duplicate ISO code later in the array is never
        // used.
        for(int i=0;i<rl.length;i++){
            String[] g=rl[i].split(",");
            if(g[1].trim().equals(CountryID.trim())){
                CountryZipCode=g[0];
                edit_phone.setText(String.valueOf(CountryZipCode));
                break;
            }
        }
        return CountryZipCode;
    }



}
