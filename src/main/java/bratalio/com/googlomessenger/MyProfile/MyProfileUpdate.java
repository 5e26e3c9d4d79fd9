/*
 * Edits the logged-in user's profile and sends the changes to a SOAP web service. onCreate fills
 * the form from the locally stored user record and, when no mobile number is stored, prefills the
 * SIM country's dialing prefix. A dialog picks sex and keeps EDIT_SEX in step with the label. The
 * update menu item copies the fields into the EDIT_ strings and validates them. UpdateProfile then
 * calls UpdateMyProfile off the UI thread and closes the screen with RESULT_OK when the server
 * answers "1".
 */
package bratalio.com.googlomessenger.MyProfile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.User_DB.User_DB;
import bratalio.com.googlomessenger.User_DB.User_db_repo;

public class MyProfileUpdate extends AppCompatActivity {
    JsonParser jsonparser;
    JSONObject jobj;
    EditText UNAME;
    EditText LASTNAME;
    EditText EMAIL;
    EditText MOBILE;
    EditText STATUS;
    TextView SEX;
    EditText PASS;
    TextView BIRTHDAY;
    String EDIT_UNAME;
    String EDIT_LASTNAME;
    String EDIT_EMAIL;
    String EDIT_MOBILE;
    String EDIT_STATUS;
    /**
     * The sex code sent to the server: "0" for the blank choice, and "1" or "2" for the two
     * labels. It starts from the stored record and the picker dialog changes it.
     */
    String EDIT_SEX;
    String EDIT_BIRTHDAY;
    /**
     * The namespace, method name and SOAP action must match the service's WSDL. URL is built from
     * E_MainPage.CONNECT_IP when the activity object is created, so later changes to that value
     * are not seen.
     */
    String NAMESPACE = "http://messenger-service.example/";
    String URL=E_MainPage.CONNECT_IP+"googlo/Users.asmx?WSDL";
    String METHOD_NAME_USER_PROFIL_UPDATE="USER_PROFIL_UPDATE";
    String SOAP_ACTION_USER_PROFIL_UPDATE="http://messenger-service.example/USER_PROFIL_UPDATE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile_update);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Mənim hesabım");
        getSupportActionBar().setSubtitle("Hesab məlumatları");
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        UNAME=(EditText)findViewById(R.id.txt_uname);
         LASTNAME=(EditText)findViewById(R.id.txt_u_lastname);
         STATUS=(EditText)findViewById(R.id.txt_u_status);
         SEX=(TextView)findViewById(R.id.txt_u_sex);
         EMAIL=(EditText)findViewById(R.id.txt_u_email);
         MOBILE=(EditText)findViewById(R.id.txt_u_mobile);
        User_db_repo user_db_repo=new User_db_repo(this);
        User_DB user_db=new User_DB();
        // The stored record's fields must be non-null, since toString and equals are called on
        // them.
        user_db=user_db_repo.getUserDetails();
        UNAME.setText(user_db.u_name.toString());
        LASTNAME.setText(user_db.u_lastname.toString());
        STATUS.setText(user_db.u_status.toString());
        // Stored code "1" shows the first label and "2" the second; any other value shows blank
        // but is still kept in EDIT_SEX.
        if (user_db.u_sex.equals("1")){
            SEX.setText("Kişi");
        }
        else if(user_db.u_sex.equals("2")){
            SEX.setText("Qadın");
        }
        else{ SEX.setText("");}
        EDIT_SEX=user_db.u_sex;
        EMAIL.setText(user_db.u_email.toString());
        MOBILE.setText(user_db.u_mobilno.toString());
        // With no stored number, the field starts with the dialing prefix for the SIM's country.
        if(MOBILE.getText().toString().isEmpty()) {
            GetCountryZipCode();
        }
        SEX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> sexOptionList = new ArrayList<String>();
                sexOptionList.add("");
                sexOptionList.add("Kişi");
                sexOptionList.add("Qadın");

                // Now convert to string array
                final CharSequence[] sexOptions = sexOptionList.toArray(new String[sexOptionList.size()]);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyProfileUpdate.this);
                dialogBuilder.setItems(sexOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        SEX.setText(sexOptions[item].toString());
                        // The dialog index equals the code: picking index 2 shows the label at
                        // index 2 and sets EDIT_SEX to "2".
                        switch (item) {
                            case 0:
                                EDIT_SEX = "0";
                                break;
                            case 1:
                                EDIT_SEX = "1";
                                break;
                            case 2:
                                EDIT_SEX = "2";
                                break;
                        }
                    }
                });
                AlertDialog alertDialogObject = dialogBuilder.create();
                alertDialogObject.show();
            }
        });
    }
    /**
     * Finds the dialing prefix for the SIM's country, writes it into MOBILE and returns it. With
     * no match it returns "" and leaves the field as it was.
     */
    public String GetCountryZipCode() {

        String CountryZipCode="";
        TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String CountryID= manager.getSimCountryIso().toUpperCase();
        String[] rl= this.getResources().getStringArray(R.array.CountryCodes);
        for(int i=0;i<rl.length;i++){
            String[] g=rl[i].split(",");
            // Every CountryCodes entry must be "prefix,ISO". An entry "P,XX" matches when the
            // upper-cased SIM ISO is "XX" and yields P; an entry without a comma throws here.
            if(g[1].trim().equals(CountryID.trim())){
                CountryZipCode=g[0];
                MOBILE.setText(CountryZipCode);
                break;
            }
        }
        return CountryZipCode;
    }
    /**
     * Sends the EDIT_ values and the user id as one USER_PROFIL_UPDATE request and returns the
     * service's reply. Network and XML errors are logged and give null.
     */
    private SoapPrimitive UpdateMyProfile() {
        SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_USER_PROFIL_UPDATE);
        request1.addProperty("REC_ID", E_login.USER_ID);
        request1.addProperty("U_NAME", EDIT_UNAME);
        request1.addProperty("U_LASTNAME", EDIT_LASTNAME);
        request1.addProperty("U_EMAIL", EDIT_EMAIL);
        request1.addProperty("U_STATUS", EDIT_STATUS);
        request1.addProperty("U_MOBILE_NO", EDIT_MOBILE);
        request1.addProperty("U_SEX", EDIT_SEX);
        SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 write the request in the form an ASP.NET .asmx service expects.
        envelope1.dotNet = true;
        envelope1.setOutputSoapObject(request1);
        HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
        androidHttpTransport1.debug=true;
        try {
            androidHttpTransport1.call(SOAP_ACTION_USER_PROFIL_UPDATE, envelope1);
            return (SoapPrimitive)envelope1.getResponse();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        return null;
    }
    private class UpdateProfile extends AsyncTask<String, String, SoapPrimitive> {
        @Override
        protected SoapPrimitive doInBackground(String... params) {
            return UpdateMyProfile();
        }
        @Override
        protected void onPostExecute(SoapPrimitive response) {
            // String.valueOf turns a null reply into "null", so success needs both a non-null
            // reply and the exact text "1".
            StringBuffer result=new StringBuffer(String.valueOf(response));
            if(!(response==null) && result.toString().equals("1")) {
                Toast.makeText(MyProfileUpdate.this.getBaseContext(), "Məlumatlarınız dəyişdirildi.", Toast.LENGTH_SHORT).show();
                Toast.makeText(getBaseContext(), "Məlumatlarınız dəyişdirildi.", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // RESULT_OK tells the calling screen the profile changed before this one closes.
                setResult(RESULT_OK, intent);
                finish();
            }
            else{
                Toast.makeText(MyProfileUpdate.this.getBaseContext(), "Diqqət! Göndərmə zamanı xəta yarandı, xahiş edirik yenidən cəhd edəsiniz.", Toast.LENGTH_SHORT).show();
                Toast.makeText(MyProfileUpdate.this.getBaseContext(), "Diqqət! Göndərmə zamanı xəta yarandı, xahiş edirik yenidən cəhd edəsiniz.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    Menu menu;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_profile_update, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        }else{
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.update:
                    // Values are copied before validation, so the background task sends this
                    // snapshot and not the live fields.
                    EDIT_UNAME=UNAME.getText().toString();
                    EDIT_LASTNAME=LASTNAME.getText().toString();
                    EDIT_STATUS=STATUS.getText().toString();
                    EDIT_MOBILE=MOBILE.getText().toString();
                    EDIT_EMAIL=EMAIL.getText().toString();
                    // Fields are checked in order and only the first failing one shows an error.
                    // Lengths are measured after trimming, so " Al " counts as 2 and fails the
                    // three-character minimum.
                    if(UNAME.getText().toString().trim().length()<3){
                        UNAME.setError("Adınızı 3 hərfdən az olmamalıdır.");
                    }
                    else if(LASTNAME.getText().toString().trim().length()<3){
                        LASTNAME.setError("Soyadınız 5 hərfdən az olmamalıdır.");
                    }
                    else if(MOBILE.getText().toString().trim().length()<8){
                        MOBILE.setError("Mobil nömrənizi doğru yazın.");
                    }
                    else{ new UpdateProfile().execute("");}
                    break;
            }

        }
        return result;
    }
}
