/*
 * Collects a CV through a form and sends it to a SOAP web service, then uploads the picked photo
 * once the service accepts the record. The OK menu item checks the required fields in a fixed
 * order and only calls NEW_CV when all of them are filled. NEW_CV copies the field text into the
 * String members, builds the request and calls the service on a background task. A reply of "1"
 * starts ImageGalleryTask when a picture is held, which posts the bitmap as base64 JPEG. The
 * shared bitmap field (set from the gallery result) and pic_name (set in onCreate) connect the
 * record's IMG value to the uploaded file's name.
 */
package bratalio.com.googlomessenger.Vakansiyalar;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.DateDialog;
import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

public class Add_new_vakans_user extends AppCompatActivity {
    /**
     * The player is released in onDestroy.
     */
    MediaPlayer mp = new MediaPlayer();
    EditText txt_new_cv_name,txt_new_cv_city,txt_new_cv_email,txt_new_cv_mobile,txt_new_cv_phone,txt_new_cv_bacariq,txt_new_cv_description,txt_new_cv_edu_info,txt_new_cv_language,txt_new_cv_position,txt_new_cv_work_info,txt_new_cv_status,txt_new_cv_salary,txt_new_cv_first;
    TextView txt_new_cv_birth,txt_new_cv_sex,txt_new_cv_work,txt_new_cv_edu,cv_name;
    private Button upload,cancel;
    Menu menu;
    ProgressBar pbbar;
    ProgressDialog progressDialog;
    /**
     * Set once in onCreate. It is sent as the IMG property of the SOAP request and, with ".jpg"
     * appended, as the upload's file name, so the record and the file share one name.
     */
    String pic_name;
    /**
     * Snapshots of the form text, taken in NEW_CV at the moment of sending rather than while the
     * user types.
     */
    String NAME,FIRST_NAME,EDUCATION,BIRTH_DAY,WORK_EXPERIENCE,SEX,IMG,EDU_INFO,WORK_INFO,CITY,POSITION,COMPOTENCIES,DESCRIPTION,EMAIL,MOBILE,PHONE,STATUS,LANGUAGE,VEZIFE,SUB_CATEGORY_ID,SALARY;
    private ImageView imgView;
    /**
     * Holds the picture to upload. It is set from the gallery result or by decodeFile and is
     * cleared when no file path can be found. While it is non-null, NEW_CV names pic_name in IMG
     * and a "1" reply starts the upload.
     */
    private Bitmap bitmap;
    private ProgressDialog dialog;

    JsonParser jsonparser;
    String NAMESPACE = "http://threepin.org/";
    /**
     * Built in onCreate from E_MainPage.CONNECT_IP, because that static value is only read once
     * the activity starts.
     */
    String URL;
    String METHOD_NAME_ADD_CV_USER = "ADD_CV_USERS";
    String SOAP_ACTION_ADD_CV_USER = "http://threepin.org/ADD_CV_USERS";
    JSONObject jobj;
    /**
     * Request code that onActivityResult switches on for the gallery pick.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Set by camera() before the capture starts. The capture result carries no Uri of its own, so
     * onActivityResult reads this field instead.
     */
    Uri imageUri;
    private static final int PICK_Camera_IMAGE = 2;

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vakans_users_add);
        long current_time = System.currentTimeMillis();
        // The epoch milliseconds are followed by a date-time with unpadded day and month and a
        // 12-hour clock, with no separators. The suffix alone can repeat, so the millisecond
        // prefix is what makes each launch's name differ.
        pic_name = String.valueOf(current_time) + new SimpleDateFormat("dMyyyyhhmmss").format(new Date());
        // The new instance is discarded; the lines below only read static fields of that class.
        new E_MainPage_Vakansiyalar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Yeni CV blankı");
        // The subtitle shows the sub-category chosen on the previous screen, held in a static
        // field.
        getSupportActionBar().setSubtitle(E_MainPage_Vakansiyalar.SUB_SUB_CATEGORY_NAME);
        URL =  E_MainPage.CONNECT_IP+"googlo/Vakans.asmx?WSDL";
        jsonparser = new JsonParser();
        jobj = new JSONObject();
        txt_new_cv_name = (EditText)findViewById(R.id.txt_new_cv_name);
        txt_new_cv_first = (EditText)findViewById(R.id.txt_new_cv_first);
        txt_new_cv_birth = (TextView)findViewById(R.id.txt_new_cv_birth);
        txt_new_cv_sex = (TextView)findViewById(R.id.txt_new_cv_sex);
        txt_new_cv_mobile = (EditText)findViewById(R.id.txt_new_cv_mobile);
        txt_new_cv_phone = (EditText)findViewById(R.id.txt_new_cv_phone);
        txt_new_cv_email = (EditText)findViewById(R.id.txt_new_cv_email);
        txt_new_cv_city = (EditText)findViewById(R.id.txt_new_cv_city);
        txt_new_cv_edu = (TextView)findViewById(R.id.txt_new_cv_edu);
        txt_new_cv_edu_info = (EditText)findViewById(R.id.txt_new_cv_edu_info);
        txt_new_cv_language = (EditText)findViewById(R.id.txt_new_cv_language);
        txt_new_cv_work = (TextView)findViewById(R.id.txt_new_cv_work);
        txt_new_cv_position = (EditText)findViewById(R.id.txt_new_cv_position);
        txt_new_cv_work_info = (EditText)findViewById(R.id.txt_new_cv_work_info);
        txt_new_cv_bacariq = (EditText)findViewById(R.id.txt_new_cv_bacariq);
        txt_new_cv_description = (EditText)findViewById(R.id.txt_new_cv_description);
        txt_new_cv_status = (EditText)findViewById(R.id.txt_new_cv_status);
        txt_new_cv_salary = (EditText)findViewById(R.id.txt_new_cv_salary);
        imgView = (ImageView)findViewById(R.id.img_new_cv);

        // Tapping the picture opens the gallery picker, whose result lands in onActivityResult
        // under PICK_IMAGE.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) { galery(); }
        });

        txt_new_cv_birth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // DateDialog receives the tapped view. The text that view ends up holding is what
                // validation checks and what NEW_CV sends as BIRTH_DAY.
                DateDialog dialog = new DateDialog(v);
                FragmentTransaction ftr = getFragmentManager().beginTransaction();
                dialog.show(ftr, "DatePicker");


            }
        });

        txt_new_cv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The two labels map to indexes 0 and 1. The label text itself, not the index,
                // becomes the SEX value.
                List<String> choices = new ArrayList<String>();
                choices.add("KİŞİ");
                choices.add("QADIN");

                final CharSequence[] labels = choices.toArray(new String[choices.size()]);

                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Add_new_vakans_user.this);
                dialogBuilder.setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int item) {
                        txt_new_cv_sex.setText(labels[item].toString());
                        // No case of this switch takes any action, so only the setText above has
                        // an effect.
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

        txt_new_cv_work.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The nine ranges are sent verbatim as WORK_EXPERIENCE; no numeric value is
                // derived from the chosen index.
                List<String> choices = new ArrayList<String>();
                choices.add("Təcrübəm yoxdur");
                choices.add("1 / 2 İL");
                choices.add("3 / 5 İL");
                choices.add("6 / 8 İL");
                choices.add("9 / 11 İL");
                choices.add("12 / 14 İL");
                choices.add("15 / 17 İL");
                choices.add("17 / 19 İL");
                choices.add("20 / 22 İL");

                final CharSequence[] labels = choices.toArray(new String[choices.size()]);

                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Add_new_vakans_user.this);
                dialogBuilder.setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int item) {
                        txt_new_cv_work.setText(labels[item].toString());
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

        txt_new_cv_edu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The six levels are sent verbatim as EDUCATION once one is tapped.
                List<String> choices = new ArrayList<String>();
                choices.add("Natamam orta");
                choices.add("Orta");
                choices.add("Orta texniki");
                choices.add("Natamam Ali");
                choices.add("Ali");
                choices.add("Elmi dərəcə");


               final CharSequence[] labels = choices.toArray(new String[choices.size()]);

                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Add_new_vakans_user.this);
                dialogBuilder.setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int item) {
                        txt_new_cv_edu.setText(labels[item].toString());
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
     * Inserts an empty MediaStore row to get a content Uri and passes it as EXTRA_OUTPUT, so the
     * camera writes the full-size photo there. The camera branch of onActivityResult resolves a
     * path for that Uri but does not set bitmap.
     */
    public void camera()
    {
        String fileName = "new-photo-name.jpg";
        //create parameters for Intent with filename
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera");
        //imageUri is the current activity attribute, saved for later usage
        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //create new Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, PICK_Camera_IMAGE);

    }
    /**
     * Asks for a picked image with the "crop" and "return-data" extras, so a gallery that honours
     * them returns a small cropped bitmap in the result extras. When no app can handle the intent,
     * the thrown exception is shown as a toast and logged.
     */
    public void galery()
    {
        try
        {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .setType("image/*")
                    .putExtra("crop", "true")
                    .putExtra("return-data", true);
            startActivityForResult(galleryIntent, PICK_IMAGE);

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(e.getClass().getName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflated menu so it can be reached after creation.
        this.menu= menu;
        getMenuInflater().inflate(R.menu.menu_add_new_cv, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // The up arrow enabled in onCreate behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (item.getItemId()){
            case R.id.add_new_cv_ok:
                // Only the first empty field in this order gets an error hint, and later fields
                // are not checked until it is filled. Phone, city, education details, position,
                // work details, description and status are never checked, so they can be sent
                // empty.
                if(txt_new_cv_first.getText().toString().isEmpty())
                {
                    txt_new_cv_first.setError("Soy adınız");
                }
                else if(txt_new_cv_name.getText().toString().isEmpty())
                {
                    txt_new_cv_name.setError("Adınız");
                }
                else if(txt_new_cv_bacariq.getText().toString().isEmpty())
                {
                    txt_new_cv_bacariq.setError("Bacarıqlarınız");
                }
                else if(txt_new_cv_sex.getText().toString().isEmpty())
                {
                    txt_new_cv_sex.setError("Cins");
                }
                else if(txt_new_cv_edu.getText().toString().isEmpty())
                {
                    txt_new_cv_edu.setError("Təhsiliniz");
                }
                else if(txt_new_cv_email.getText().toString().isEmpty())
                {
                    txt_new_cv_email.setError("Email ünvanınız");
                }
                else if(txt_new_cv_mobile.getText().toString().isEmpty())
                {
                    txt_new_cv_mobile.setError("Əlaqə nömrəniz");
                }
                else if(txt_new_cv_mobile.getText().toString().isEmpty())
                {
                    txt_new_cv_mobile.setError("Əlaqə nömrəniz");
                }
                else if(txt_new_cv_work.getText().toString().isEmpty())
                {
                    txt_new_cv_work.setError("İş təcrübəniz");
                }
                else if(txt_new_cv_birth.getText().toString().isEmpty())
                {
                    txt_new_cv_birth.setError("Doğum tarixiniz");
                }
                else if(txt_new_cv_language.getText().toString().isEmpty())
                {
                    txt_new_cv_language.setError("Dil bilikləriniz");
                }
                else if(txt_new_cv_salary.getText().toString().isEmpty())
                {
                    txt_new_cv_salary.setError("Əmək haqqı");
                }
                else
                {
                    // Reached only when every checked field has text; NEW_CV then does the network
                    // work asynchronously.
                    NEW_CV();
                }
                break;


        }
        // Only the home item returns true; the OK item and unknown items return false.
        return false;
    }

    /**
     * Copies every field into the String members, then makes the SOAP call in the background and
     * answers its reply on the main thread.
     */
    private void NEW_CV() {
        NAME = txt_new_cv_name.getText().toString();
        FIRST_NAME = txt_new_cv_first.getText().toString();
        BIRTH_DAY = txt_new_cv_birth.getText().toString();
        SEX = txt_new_cv_sex.getText().toString();
        MOBILE = txt_new_cv_mobile.getText().toString();
        PHONE = txt_new_cv_phone.getText().toString();
        EMAIL = txt_new_cv_email.getText().toString();
        CITY = txt_new_cv_city.getText().toString();
        EDUCATION = txt_new_cv_edu.getText().toString();
        EDU_INFO = txt_new_cv_edu_info.getText().toString();
        LANGUAGE = txt_new_cv_language.getText().toString();
        WORK_EXPERIENCE = txt_new_cv_work.getText().toString();
        POSITION = txt_new_cv_position.getText().toString();
        WORK_INFO = txt_new_cv_work_info.getText().toString();
        COMPOTENCIES = txt_new_cv_bacariq.getText().toString();
        DESCRIPTION = txt_new_cv_description.getText().toString();
        STATUS = txt_new_cv_status.getText().toString();
        SALARY = txt_new_cv_salary.getText().toString();
        // Properties are serialized in the order they are added, each under the name given here.
        SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_ADD_CV_USER);
        // The sub-category comes from a static field of the list screen, so it reflects whatever
        // was selected there before this activity opened.
        request1.addProperty("SUB_CATEGORY_ID", E_MainPage_Vakansiyalar.SUB_CATEGORY_REC_ID);
        // Integer.valueOf makes USER_ID an integer property rather than text.
        request1.addProperty("USER_ID", Integer.valueOf(E_login.USER_ID));
        request1.addProperty("NAME", NAME);
        request1.addProperty("FIRST_NAME", FIRST_NAME);
        request1.addProperty("BIRTH_DAY", BIRTH_DAY);
        // pic_name is sent without the ".jpg" that the upload appends to the file name.
        if (bitmap != null)
        {
            request1.addProperty("IMG", pic_name);
        }
        else
        {
            request1.addProperty("IMG", "");
        }
        request1.addProperty("EDUCATION", EDUCATION);
        request1.addProperty("EDU_INFO", EDU_INFO);
        request1.addProperty("WORK_EXPERIENCE", WORK_EXPERIENCE);
        request1.addProperty("WORK_INFO", WORK_INFO);
        request1.addProperty("POSITION", POSITION);
        request1.addProperty("CITY", CITY);
        request1.addProperty("SALARY", SALARY);
        request1.addProperty("COMPOTENCIES", COMPOTENCIES);
        request1.addProperty("DESCRIPTION", DESCRIPTION);
        request1.addProperty("EMAIL", EMAIL);
        request1.addProperty("MOBILE", MOBILE);
        request1.addProperty("PHONE", PHONE);
        request1.addProperty("SEX", SEX);
        request1.addProperty("STATUS", STATUS);
        request1.addProperty("LANGUAGE", LANGUAGE);
        request1.addProperty("VEZIFE", VEZIFE);
        final SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 write the body in the namespace-qualified form that ASMX
        // services expect.
        envelope1.dotNet = true;
        envelope1.setOutputSoapObject(request1);
        final HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
        // Debug mode keeps the raw request and response dumps on the transport object.
        androidHttpTransport1.debug = true;
        // The call runs off the main thread. The envelope and transport are final locals captured
        // by the task, and the reply is handled in onPostExecute on the main thread.
        new AsyncTask<Void, Void, SoapPrimitive>() {
            @Override
            protected SoapPrimitive doInBackground(Void... unused) {
                try {
                    androidHttpTransport1.call(SOAP_ACTION_ADD_CV_USER, envelope1);
                    // Get the response
                    return (SoapPrimitive) envelope1.getResponse();
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (XmlPullParserException e1) {
                    e1.printStackTrace();
                }
                // A failed call is answered like a missing reply, with the "not sent" toast.
                return null;
            }

            @Override
            protected void onPostExecute(SoapPrimitive response) {
                // String.valueOf(null) yields "null", so the buffer is never empty. The null check
                // below is what separates a missing reply.
                StringBuffer result = new StringBuffer(String.valueOf(response));
                if (response != null) {
                    // On "1", the upload is started before the confirmation dialog. Tapping OK
                    // finishes the activity, while the upload task keeps running on its own.
                    if (result.toString().equals("1")) {
                        if (bitmap != null)
                        {
                            new ImageGalleryTask().execute();
                        }
                        new AlertDialog.Builder(Add_new_vakans_user.this).setCancelable(true).setTitle("Göndərildi").setMessage("Qısa zamanda aktivləşdiriləcəkdir.").setIcon(R.drawable.ic_sentiment_satisfied_black_24dp).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                           @Override
                            public void onClick(DialogInterface dialog, int which) {
                               finish();
                           }
                        }).show();
                    }
                    // A "0" reply shows the not-sent toast. Any other non-null reply, such as "2",
                    // shows nothing and leaves the form open.
                    if (result.toString().equals("0")) {
                        Toast.makeText(getApplicationContext(), "DİQQƏT! Göndərilmədi !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "DİQQƏT! Göndərilmədi !", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();

    }




    /**
     * Both request codes feed a shared path-resolution step below. Its only effect on state is to
     * clear bitmap when no file path can be found for the chosen Uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String filePath = null;
        Uri selectedImageUri = null;
        switch (requestCode)
        {
            case PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The Uri is kept only to look up a file path; the bitmap itself comes from
                    // the extras.
                    selectedImageUri =  data.getData();
                    // The picked bitmap comes from the result extras, matching the "return-data"
                    // request in galery(). A gallery that ignores it returns no extras: no bitmap.
                    bitmap = data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
                    imgView.setImageBitmap(bitmap);
                }
                break;
            case PICK_Camera_IMAGE:
                if(resultCode == RESULT_OK)
                {
                    // With EXTRA_OUTPUT set, the capture result carries no Uri, so the one saved
                    // by camera() stands in.
                    selectedImageUri = imageUri;
                }
                else if (resultCode == RESULT_CANCELED)
                {
                    Toast.makeText(this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // The MediaStore DATA column is tried first and the Uri's own path second. Either one is
        // enough to keep the bitmap.
        if (selectedImageUri != null) {
            try
            {
                String filemanagerstring = selectedImageUri.getPath();
                String selectedImagePath = getPath(selectedImageUri);
                if (selectedImagePath != null)
                {
                    filePath = selectedImagePath;
                }
                else if (filemanagerstring != null)
                {
                    filePath = filemanagerstring;
                }
                else {
                    Toast.makeText(getApplicationContext(), "Şəkil yolu tanınmadı", Toast.LENGTH_LONG).show();
                    Log.e("Bitmap", "Unknown path");
                }
                // With no path, bitmap is cleared, so NEW_CV sends an empty IMG and no upload
                // starts.
                if (filePath == null) {
                    bitmap = null;
                }
            }
            catch (Exception e) {
                // Query failures, such as an empty cursor or a missing DATA column, are logged and
                // leave bitmap unchanged.
                Log.e(e.getClass().getName(), e.getMessage(), e);
            }
        }


    }
    /**
     * Reads the DATA column of the first row for the Uri. managedQuery ties the cursor to the
     * activity, which closes it. A null cursor returns null; an empty cursor makes getString
     * throw, which the caller catches.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        return null;
    }

    /**
     * Decodes the file in two passes: first bounds only, to learn the size, then a subsampled
     * decode whose result replaces bitmap and is shown.
     */
    public void decodeFile(String filePath) {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE = 100;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halves both sides until both are under 100, doubling the sample size each time. For
        // 1000x800 the steps are 500x400 (2), 250x200 (4), 125x100 (8), then 62x50 (16), so the
        // scale is 16. Failed bounds report -1, which ends the loop at once with a scale of 1.
        while (true) {
            if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize makes the decoder keep every scale-th pixel in each direction, so the
        // loaded bitmap is about 62x50 in the example above.
        o2.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(filePath, o2);
        imgView.setImageBitmap(bitmap);
    }
    /**
     * Uploads the bitmap held when the task runs. It reads the bitmap field directly, so NEW_CV
     * only starts it after checking that the field is non-null.
     */
    class ImageGalleryTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onProgressUpdate(Void... unsued) {
        }

        @Override
        protected String doInBackground(Void... unused) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // JPEG at quality 90 is written to memory before encoding; bitmap must be non-null
            // here or this call throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
            byte[] ba = bao.toByteArray();
            // Base64.DEFAULT inserts line breaks. UrlEncodedFormEntity then percent-encodes those
            // breaks along with '+', '/' and '='.
            String ba1 = Base64.encodeToString(ba, Base64.DEFAULT);

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("image",ba1));
            // The file name is pic_name plus ".jpg", matching the IMG value NEW_CV sent without
            // the extension.
            nameValuePairs.add(new BasicNameValuePair("cmd", pic_name+".jpg"));
            // The logged name is built from the current time, not from pic_name.
            Log.v("log_tag", System.currentTimeMillis()+".jpg");
                try{
                    HttpClient httpclient = new DefaultHttpClient();
                    // The upload endpoint sits on the same host prefix as the SOAP service.
                    HttpPost httppost = new HttpPost(E_MainPage.CONNECT_IP+"googlo_images/enable_user_cv_profile_images/upload_image.php");
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    // The response body is neither read nor checked, only closed with the client.
                    // Errors are only logged, and "Success" is returned whatever happened.
                    entity.getContent();
                    // Shutting down the connection manager releases the connection that the unread
                    // response still holds.
                    httpclient.getConnectionManager().shutdown();
                    Log.v("log_tag", "In the try Loop");
                } catch (Exception e) {
                    Log.v("log_tag", "Error in http connection "+e.toString());
                }
            return "Success";
        }
        @Override
        protected void onPostExecute(String sResponse) {
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy so its native resources are freed while
        // the activity is being torn down.
        mp.release();
        super.onDestroy();
    }
}
