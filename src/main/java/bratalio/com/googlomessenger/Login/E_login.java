/*
 * Runs the sign-in screen. On start it loads the locally saved user and, when that user has a
 * non-empty name, copies it into static fields and opens the main page. Otherwise the typed phone
 * number and password go to a JSON web call in LoginControl, whose reply fills the same static
 * fields, inserts or updates the local user record and opens the main page. Password recovery is a
 * two-step dialog tracked by PASS_RECOVERY_OK: PasswordRecovery checks the phone number or device
 * id with the server and reopens the dialog for a new password, which PasswordUpdate sends by
 * SOAP.
 */
package bratalio.com.googlomessenger.Login;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.CardView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import bratalio.com.googlomessenger.JsonParser;
import bratalio.com.googlomessenger.MainPage.E_MainPage;
import bratalio.com.googlomessenger.R;
import bratalio.com.googlomessenger.Registration.Registration;
import bratalio.com.googlomessenger.User_DB.User_DB;
import bratalio.com.googlomessenger.User_DB.User_db_repo;

public class E_login extends Activity {

	public static String USER_IMG_URL;
	JsonParser jsonparser;
	ProgressBar progressBar;
	JSONObject jobj;
	CardView cardView;
	String ConnectParam;
	ProgressDialog progressDialog;
	private static final int REQUEST_PERMISSIONS = 200;
	/**
	 * Copied from E_MainPage once, when this class is initialised, and used as the prefix of every
	 * request URL built below.
	 */
	public static String CONNECT_IP = E_MainPage.CONNECT_IP;
	public static int USER_ID;
	/**
	 * Signed-in user's data. It is filled either from the local record in onCreate or from the
	 * server reply in LoginControl.
	 */
	public static String USER_NAME, USER_PASSWORD, USER_PHONE, USER_STATUS, USER_EMAIL,USER_LASTNAME;
	/**
	 * Phone number and password last submitted with the login button. LoginControl reads them on
	 * its worker thread and compares them with the reply.
	 */
	public static String u_phone, u_password;
	public static TextView txt_password, phone_no, txt_password_recovery;
	/**
	 * Recovery state: the phone number typed in the first dialog step, the device id read from
	 * TelephonyManager, and the two new-password entries from the second step.
	 */
	String PASS_RECOVERY_PHONE, PASS_RECOVERY_IMEI, PASS_RECOVERY_NEW_PASS, PASS_RECOVERY_NEW_PASS2;
	Button btn_registr;
	int db_user_id = 0;
	/**
	 * 0 shows the dialog in phone-entry mode and 1 in new-password mode. The recovery link resets
	 * it to 0, a matching server row sets it to 1, and closing the dialog sets it back to 0.
	 */
	int PASS_RECOVERY_OK = 0;

	// Web Service parametrleri
	String NAMESPACE = "http://soapns.example/";
	String URL = E_MainPage.CONNECT_IP + "googlo/Users.asmx?WSDL";
	String METHOD_USER_USER_PASSWORD_UPDATE = "USER_PASSWORD_UPDATE";
	String SOAP_ACTION_USER_PASSWORD_UPDATE = "http://soapns.example/USER_PASSWORD_UPDATE";

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gm_login);

		// İnistalizasiya ( CardView Layout )
		cardView = (CardView) findViewById(R.id.cv);

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

		StrictMode.setThreadPolicy(policy);

		Button btn_login = (Button) findViewById(R.id.btn_login);
		phone_no = (TextView) findViewById(R.id.txt_login_phone);
		txt_password = (TextView) findViewById(R.id.txt_login_password);
		btn_registr = (Button) findViewById(R.id.btn_reg);

		txt_password_recovery = (TextView) findViewById(R.id.txt_password_recovery);
		txt_password_recovery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click on the recovery link starts again at the phone-number step, even if
				// an earlier attempt had reached the new-password step.
				PASS_RECOVERY_OK = 0;
				password_recovery_login();
			}
		});

		String text = "1,Diego Maradona,Footballer,Argentina";
		String[] items = text.split(",");

		for (String item : items) {
			System.out.println("item = " + item);
		}

		// Daxilolma prosesi əgər artıq qeydiyyatı olan istifadəçidirsə
		User_db_repo user_db_repo = new User_db_repo(this);
		User_DB users_db = new User_DB();
		users_db = user_db_repo.getUserDetails();
		// If the saved record's u_name is null, the equals call throws, the empty catch swallows
		// it, and the screen stays on the login form just as it would for an empty name.
		try {
			if (!users_db.u_name.equals("")) {
				USER_ID = users_db.u_rec_id;
				USER_PHONE = users_db.u_mobilno;
				USER_PASSWORD = users_db.u_password;
				USER_EMAIL = users_db.u_email;
				USER_STATUS = users_db.u_status;
				db_user_id = users_db.id;
				Intent i = new Intent(getApplicationContext(), E_MainPage.class);
				startActivity(i);
			}
		} catch (Exception e) {
		}

		// Istifadəçini yeni hesab açmaq üçün yönləndiririk registr səhifəsinə
		btn_registr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), Registration.class);
				startActivity(i);
			}
		});

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		jsonparser = new JsonParser();
		jobj = new JSONObject();

		// Login button basılarsa
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				cardView.setVisibility(View.VISIBLE);
				txt_password.setVisibility(View.VISIBLE);
				phone_no.setVisibility(View.VISIBLE);
				txt_password_recovery.setVisibility(View.VISIBLE);
				// If either field is empty, the click only makes the views visible; it sends no
				// request and shows no message.
				if (txt_password.getText().toString().isEmpty() || phone_no.getText().toString().isEmpty()) {
				} else {
					u_phone = phone_no.getText().toString();
					u_password = txt_password.getText().toString();
					new LoginControl().execute("");
				}

			}
		});

		// The permissions are requested only on API 23 and above and only while phone-state access
		// is missing. Otherwise the device id is read at once, and onRequestPermissionsResult
		// reads it after the user answers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
					Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_PERMISSIONS);
		} else {
			try {
				TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
				tMgr.getDeviceId();
				PASS_RECOVERY_IMEI = tMgr.getDeviceId();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Sends the login request off the main thread, then parses the JSON reply on the main thread.
	 * A network or encoding failure becomes an empty string, which later takes the user-not-found
	 * branch.
	 */
	private class LoginControl extends AsyncTask<String, String, String> {
		String resultedData = null;

		@Override
		protected String doInBackground(String... args) {
			try {
				// Both values are URL-encoded, so characters such as + or & in the password reach
				// the server as typed.
				String url_select = CONNECT_IP + "googlo/USERS.asmx/USERS?U_MOB_NAME=" + URLEncoder.encode(u_phone, "UTF-8")
						+ "&U_PASSWORD=" + URLEncoder.encode(u_password, "UTF-8");
				resultedData = jsonparser.getJSON(url_select);
			} catch (Exception e) {
				resultedData = "";
			}
			return resultedData;
		}

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String r) {
			progressBar.setVisibility(View.GONE);
			try {
				// Only a reply that starts with an array of objects is parsed; any other text,
				// including the empty string from a failure, shows the not-found toast.
				if (resultedData.startsWith("[{")) {
					JSONArray jarray = new JSONArray(r);
					for (int i = 0; i < jarray.length(); i++) {
						jobj = jarray.getJSONObject(i);

						// A row is taken when either its mobile number or its password equals the
						// typed value. Every such row overwrites the static fields and starts the
						// main page once more.
						if (jobj.getString("U_MOBILE_NO").equals(u_phone) || jobj.getString("U_PASSWORD").equals(u_password)) {
							USER_ID = Integer.parseInt(jobj.getString("REC_ID"));
							USER_NAME = jobj.getString("U_NAME");
							USER_PASSWORD = jobj.getString("U_PASSWORD");
							USER_LASTNAME=jobj.getString("U_LASTNAME");
							USER_PHONE = jobj.getString("U_MOBILE_NO");
							USER_STATUS = jobj.getString("U_STATUS");
							USER_EMAIL = jobj.getString("U_EMAIL");

							// The local database is written only when the reply carries a
							// non-empty REC_ID. Birthday and sex are always stored as empty
							// strings because the reply does not supply them.
							if (!jobj.getString("REC_ID").equals("")) {
								User_db_repo user_db_repo = new User_db_repo(E_login.this);
								User_DB users_db = new User_DB();
								users_db = user_db_repo.getUserDetails();
								// A saved record with a null name counts as no saved user, so a
								// new row is inserted. Otherwise the record returned by
								// getUserDetails is overwritten and passed to update.
								if (users_db.u_name == null) {
									users_db.u_rec_id = Integer.parseInt(jobj.getString("REC_ID"));
									users_db.u_name = jobj.getString("U_NAME");
									users_db.u_lastname=jobj.getString("U_LASTNAME");
									users_db.u_password = jobj.getString("U_PASSWORD");
									users_db.u_email = jobj.getString("U_EMAIL");
									users_db.u_status = jobj.getString("U_STATUS");
									users_db.u_mobilno = jobj.getString("U_MOBILE_NO");
									users_db.u_birthday = "";
									users_db.u_sex = "";
									user_db_repo.insert(users_db);
								} else {
									users_db.u_rec_id = Integer.parseInt(jobj.getString("REC_ID"));
									users_db.u_name = jobj.getString("U_NAME");
									users_db.u_lastname=jobj.getString("U_LASTNAME");
									users_db.u_password = jobj.getString("U_PASSWORD");
									users_db.u_email = jobj.getString("U_EMAIL");
									users_db.u_status = jobj.getString("U_STATUS");
									users_db.u_mobilno = jobj.getString("U_MOBILE_NO");
									users_db.u_birthday = "";
									users_db.u_sex = "";
									user_db_repo.update(users_db);
								}

							}

							Intent intent = new Intent(getApplicationContext(), E_MainPage.class);
							startActivity(intent);

						}

					}
				} else {

					Toast.makeText(E_login.this, "İstifadəçi tapılmadı !", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				// Any parse error, a missing JSON key, or a non-numeric REC_ID ends up here. Rows
				// handled before the error have already been saved and may already have started
				// the main page.
				Toast.makeText(E_login.this, "Login error !", Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Inflates the password-change popup and wires only its close icon. The change button gets no
	 * listener here, so pressing it does nothing.
	 */
	private void password_edit() {
		View popup = LayoutInflater.from(this).inflate(R.layout.password_edit, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setView(popup).setCancelable(true);
		final TextView onceki_sifre = (TextView) popup.findViewById(R.id.onceki_sifre);
		final TextView yeni_sfire = (TextView) popup.findViewById(R.id.yeni_sfire);
		final TextView yeni_sfirenin_tekrari = (TextView) popup.findViewById(R.id.yeni_sfirenin_tekrari);
		final ImageView img_close = (ImageView) popup.findViewById(R.id.img_close);
		Button button = (Button) popup.findViewById(R.id.btn_edit_pass);

		final AlertDialog dialog = alert.create();

		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Builds the recovery popup in one of two modes, chosen by PASS_RECOVERY_OK when it is called.
	 * PasswordRecovery calls it again after a successful check, so it creates a new dialog each
	 * time rather than updating one already showing.
	 */
	private void password_recovery_login() {
		View popup = LayoutInflater.from(this).inflate(R.layout.password_recovery, null);
		AlertDialog.Builder alert = new AlertDialog.Builder(this).setView(popup).setCancelable(true);
		final EditText phone_no, yeni_sfire, yeni_sfirenin_tekrari;
		phone_no = (EditText) popup.findViewById(R.id.phone_no);
		yeni_sfire = (EditText) popup.findViewById(R.id.yeni_sfire);
		yeni_sfirenin_tekrari = (EditText) popup.findViewById(R.id.yeni_sfirenin_tekrari);

		final TextView txt_lbl_yeni_sifre = (TextView) popup.findViewById(R.id.txt_lbl_yeni_sifre);
		final TextView txt_lbl_yeni_sifre_tekrar = (TextView) popup.findViewById(R.id.txt_lbl_yeni_sifre_tekrar);
		final TextView txt_lbl_mobilno = (TextView) popup.findViewById(R.id.txt_lbl_mobilno);
		final ImageView img_close = (ImageView) popup.findViewById(R.id.img_close);
		Button btn_edit_pass = (Button) popup.findViewById(R.id.btn_edit_pass);
		if (PASS_RECOVERY_OK == 1) {
			btn_edit_pass.setText("Şifrəni yenilə");
			phone_no.setVisibility(View.GONE);
			txt_lbl_mobilno.setVisibility(View.GONE);
			txt_lbl_yeni_sifre.setVisibility(View.VISIBLE);
			txt_lbl_yeni_sifre_tekrar.setVisibility(View.VISIBLE);
			yeni_sfire.setVisibility(View.VISIBLE);
			yeni_sfirenin_tekrari.setVisibility(View.VISIBLE);

		} else {
			txt_lbl_yeni_sifre.setVisibility(View.GONE);
			txt_lbl_yeni_sifre_tekrar.setVisibility(View.GONE);
			yeni_sfire.setVisibility(View.GONE);
			yeni_sfirenin_tekrari.setVisibility(View.GONE);
		}

		final AlertDialog dialog = alert.create();

		btn_edit_pass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In new-password mode, the length warning appears only when both trimmed entries
				// are under six characters. For example, 3 and 8 characters skip the warning and
				// go on to the equality check.
				if (PASS_RECOVERY_OK == 1) {
					if (yeni_sfire.getText().toString().trim().length() < 6
							&& yeni_sfirenin_tekrari.getText().toString().trim().length() < 6) {
						Toast.makeText(getBaseContext(), "Şifrə 6 * 16 simvol arası olmalıdır.", Toast.LENGTH_SHORT).show();
					} else {
						PASS_RECOVERY_NEW_PASS = yeni_sfire.getText().toString();
						PASS_RECOVERY_NEW_PASS2 = yeni_sfirenin_tekrari.getText().toString();
						// The untrimmed texts are compared, so entries that differ only in
						// surrounding spaces count as different and show the mismatch toast.
						if (PASS_RECOVERY_NEW_PASS.equals(PASS_RECOVERY_NEW_PASS2)) {
							new PasswordUpdate(dialog).execute("");
						} else {
							Toast.makeText(getBaseContext(), "Şifrələr eyni deyil.", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// A trimmed phone number needs at least 9 characters. The phone dialog closes
					// right away, and PasswordRecovery opens a new one if the check succeeds.
					if (phone_no.getText().toString().trim().length() > 8) {
						PASS_RECOVERY_PHONE = phone_no.getText().toString();
						new PasswordRecovery().execute("");
						dialog.dismiss();
					} else
						Toast.makeText(getBaseContext(), "Telefon nömrəsi 9 simvoldan az olmamalıdır.", Toast.LENGTH_SHORT)
								.show();
				}

			}
		});
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				PASS_RECOVERY_OK = 0;
			}
		});

		dialog.show();
	}

	/**
	 * Asks the server whether the entered phone number or this device's id belongs to a user,
	 * showing a non-cancellable spinner until the reply arrives.
	 */
	private class PasswordRecovery extends AsyncTask<String, String, String> {
		String resultedData = null;

		@Override
		protected String doInBackground(String... args) {
			try {
				String url_select = CONNECT_IP + "googlo/USERS.asmx/PASSWORD_RECOVERY_CONTROL?PHONE="
						+ URLEncoder.encode(PASS_RECOVERY_PHONE, "UTF-8") + "&U_IMEI_CODE=" + PASS_RECOVERY_IMEI;
				resultedData = jsonparser.getJSON(url_select);
			} catch (Exception e) {
				resultedData = "";
			}
			return resultedData;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(E_login.this);
			progressDialog.setMessage("Gözləyin...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String r) {
			progressDialog.dismiss();
			progressBar.setVisibility(View.GONE);
			try {
				// As in LoginControl, anything other than a JSON array of objects, including a
				// failed request, counts as a number not found.
				if (resultedData.startsWith("[{")) {
					JSONArray jarray = new JSONArray(r);
					for (int i = 0; i < jarray.length(); i++) {
						jobj = jarray.getJSONObject(i);

						// A matching phone or IMEI reopens the dialog in new-password mode
						if (jobj.getString("U_MOBILE_NO").equals(PASS_RECOVERY_PHONE)
								|| jobj.getString("U_IMEI_CODE").equals(PASS_RECOVERY_IMEI)) {
							// Each matching row opens a fresh recovery dialog in new-password
							// mode, and a later non-matching row resets the flag to 0 without
							// closing a dialog already shown.
							PASS_RECOVERY_OK = 1;
							password_recovery_login();
						} else {
							PASS_RECOVERY_OK = 0;
						}

					}
				} else {
					Toast.makeText(E_login.this, "Hörmətli istifadəçi, Qyed etdiyiniz telefon nömrəsi istifadəçilər siyahısında tapılmadı !", Toast.LENGTH_SHORT).show();
					Toast.makeText(E_login.this, "Hörmətli istifadəçi, Qyed etdiyiniz telefon nömrəsi istifadəçilər siyahısında tapılmadı !", Toast.LENGTH_SHORT).show();
					Toast.makeText(E_login.this, "Hörmətli istifadəçi, Qyed etdiyiniz telefon nömrəsi istifadəçilər siyahısında tapılmadı !", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(E_login.this, "Login error !", Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * Sends the new password together with the phone number and device id as a SOAP call, and
	 * keeps the recovery dialog so it can be closed on success.
	 */
	private class PasswordUpdate extends AsyncTask<String, String, String> {
		AlertDialog dialog;

		PasswordUpdate(AlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected String doInBackground(String... args) {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_USER_USER_PASSWORD_UPDATE);
			request.addProperty("PASSWORD", PASS_RECOVERY_NEW_PASS);
			request.addProperty("U_MOBILE_NO", PASS_RECOVERY_PHONE);
			request.addProperty("U_IMEI_CODE", PASS_RECOVERY_IMEI);

			/* SOAP Initialize */
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 format the envelope the way an .asmx service expects.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			/* Making HttpTransport Connection */
			HttpTransportSE androidHttpTransport = new HttpTransportSE(CONNECT_IP + "googlo/Users.asmx?WSDL");
			androidHttpTransport.debug = true;
			// Invoke the Web Service method.
			try {
				androidHttpTransport.call(SOAP_ACTION_USER_PASSWORD_UPDATE, envelope);
				// Get the SoapResult from the envelope result.
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				// A null response falls through to return null, which onPostExecute ignores
				// without showing anything.
				if (response != null) {
					return response.toString();
				}
			} catch (IOException e) {
				e.printStackTrace();
				// IO and XML parse failures return an empty string, which onPostExecute treats as
				// a failed update and reports with the retry toast.
				return "";
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// Only the exact reply "1" counts as success and closes the dialog; any other text
				// leaves it open for another attempt.
				if (result.equals("1")) {
					Toast.makeText(getBaseContext(), "Yeni şifrə uğurla təsdiqləndi.", Toast.LENGTH_SHORT)
							.show();
					dialog.dismiss();
				} else {
					Toast.makeText(getBaseContext(),
							"Diqqət! Əməliyyat uğursuzdur, xahiş edirik yenidən cəhd edəsiniz.",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Looks up the SIM country's dialing code in the CountryCodes array, where each entry has the
	 * form "code,ISO". For an entry "994,AZ" and SIM ISO "az", the uppercased ISO matches the
	 * second field, so "994" is put into the phone field and returned. Without a match, it returns
	 * an empty string and leaves the field unchanged.
	 */
	public String GetCountryZipCode() {
		String CountryID = "";
		String CountryZipCode = "";

		TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		CountryID = manager.getSimCountryIso().toUpperCase();
		String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < rl.length; i++) {
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				phone_no.setText(CountryZipCode);
				break;
			}
		}
		return CountryZipCode;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case REQUEST_PERMISSIONS:
			// Only the first result, the phone-state permission, is checked. Denying it closes the
			// screen, while an empty result array still falls through to reading the device id.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
				finish();
			else
				try {
					TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
					PASS_RECOVERY_IMEI = tMgr.getDeviceId();
				} catch (Exception e) {
				}
			break;
		}
	}

}
