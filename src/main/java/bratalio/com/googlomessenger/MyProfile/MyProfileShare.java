/*
 * Lets the signed-in user post a text with an optional picture. Tapping the image opens the
 * gallery, and a returned bitmap is kept together with pic_name, built from E_login.USER_ID and
 * the current time. Send checks the text and starts ShareTask. ShareTask first calls ADD_SHARED
 * with the user id, the text and pic_name; only when that answers "1" does it post the JPEG,
 * Base64-encoded, to the PHP upload URL under pic_name plus ".jpg". The activity finishes with
 * RESULT_OK on success and shows a toast otherwise.
 */
package bratalio.com.googlomessenger.MyProfile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import bratalio.com.googlomessenger.Login.E_login;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;

/**
 * A new share of the user: a text and a picture from the gallery. ADD_SHARED stores the text with
 * the picture's new name, then the picture is uploaded under that name.
 */
public class MyProfileShare extends Activity {

	/**
	 * Request code that onActivityResult matches.
	 */
	private static final int PICK_IMAGE = 1;
	private Bitmap bitmap;
	/**
	 * Stays empty until a picture is picked, so a text-only share sends an empty IMG_URL and skips
	 * the upload.
	 */
	String pic_name = "";
	EditText my_share_text;
	ImageView my_share_img;
	ProgressDialog progressDialog;

	String NAMESPACE = "http://soapservice.example/";
	String URL = E_MainPage.CONNECT_IP + "googlo/Users.asmx?WSDL";
	String SendImageUrl = E_MainPage.CONNECT_IP + "googlo_images/enable_users_shareds_images/upload_image.php";
	String METHOD_NAME_ADD_SHARED = "ADD_SHARED";
	String SOAP_ACTION_ADD_SHARED = "http://soapservice.example/ADD_SHARED";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile_share);

		my_share_text = (EditText) findViewById(R.id.my_share_text);
		my_share_img = (ImageView) findViewById(R.id.my_share_img);
		Button my_share_send = (Button) findViewById(R.id.my_share_send);

		my_share_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Asks the picker to crop and to return the cropped bitmap itself in the result
				// extras under "data", where onActivityResult reads it.
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*").putExtra("crop", "true").putExtra("return-data", true);
				startActivityForResult(galleryIntent, PICK_IMAGE);
			}
		});

		my_share_send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// trim rejects text made only of spaces, but the untrimmed text is what gets sent.
				if (my_share_text.getText().toString().trim().isEmpty()) {
					my_share_text.setError("Paylaşmaq istədiyinizi yazın.");
				} else {
					new ShareTask().execute(my_share_text.getText().toString());
				}
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			try {
				bitmap = (Bitmap) data.getExtras().get("data");
				my_share_img.setImageBitmap(bitmap);
				// For user 7 this gives a name such as 7_1700000000000: user id and milliseconds,
				// so picks made at different times get different names. Each new pick replaces
				// both bitmap and pic_name.
				pic_name = E_login.USER_ID + "_" + System.currentTimeMillis();
			} catch (Exception e) {
				// A missing result or extras bundle ends here with a toast and leaves the previous
				// picture and name in place.
				Toast.makeText(this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ShareTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			// Created in onPreExecute, on the UI thread, before the background work starts.
			progressDialog = new ProgressDialog(MyProfileShare.this);
			progressDialog.setMessage("Göndərilir...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... text) {
			try {
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_ADD_SHARED);
				request.addProperty("USER_ID", E_login.USER_ID);
				request.addProperty("DECRIPTION", text[0]);
				// The name is sent before the picture reaches the server; the upload below uses
				// the same name plus .jpg.
				request.addProperty("IMG_URL", pic_name);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				HttpTransportSE transport = new HttpTransportSE(URL);
				transport.debug = true;
				transport.call(SOAP_ACTION_ADD_SHARED, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				// Any answer but "1" stops here, so no picture is uploaded for a share the service
				// did not store.
				if (response == null || !response.toString().equals("1")) {
					return "0";
				}
				if (bitmap != null) {
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					// JPEG at quality 90, then Base64 so the bytes travel as a form field.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
					ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("image", Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT)));
					nameValuePairs.add(new BasicNameValuePair("cmd", pic_name + ".jpg"));
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(SendImageUrl);
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					// Only a thrown exception counts as failure here; the reply's content is not
					// inspected.
					httpclient.execute(httppost).getEntity().getContent();
				}
				return "1";
			} catch (Exception e) {
				Log.v("log_tag", "Error in http connection " + e.toString());
				return "0";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			if (result.equals("1")) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(MyProfileShare.this, "Göndərilmədi! Yenidən cəhd edin", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
