/*
 * Shows the signed-in user's profile screen. Name and status come first from the local user
 * database, the profile and background pictures are loaded with Picasso, and a timeline of the
 * user's shared posts is fetched as JSON into a ListView that has a header view. Picking a gallery
 * image stores it in the shared bitmap field and uploads it as base64 by HTTP POST; SelectedImage
 * decides whether it goes to the profile or the background folder. A post's options dialog deletes
 * the post through a SOAP call and then reloads the timeline. Background work runs in AsyncTasks,
 * and their onPostExecute methods update views on the UI thread.
 */
package bratalio.com.googlomessenger.MyProfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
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

public class MyProfile extends Activity {

	//Image upload operations

	private static final int PICK_IMAGE = 1;
	/**
	 * Image most recently picked. onActivityResult fills it and ImageGalleryTask compresses it on
	 * a background thread, so it must be set before that task starts.
	 */
	private Bitmap bitmap;
	/**
	 * Upload endpoint, chosen in onActivityResult from SelectedImage and read by ImageGalleryTask.
	 */
	String SendImageUrl;
	/**
	 * Base file name sent to the server: the user id as text, with ".jpg" appended when the upload
	 * form is built.
	 */
	String pic_name;
	private ImageView imageProfile;
	private ProgressDialog dialogg; 
	ProgressBar progress2; 
	/**
	 * Request code that keeps camera results apart from gallery results (PICK_IMAGE = 1) in
	 * onActivityResult.
	 */
	private static final int PICK_Camera_IMAGE = 2;
	private ImageView imageBackground;
	ProgressBar progress3;

	//Other variables
	String USER_IMG_URL;
	int USER_ID;
	TextView txt_username;
	TextView txt_user_status;
	TextView txt_new_share;
	Button share_photo;
	ListView lst;
	ListView list_comments;
	List<RowItemsProfileShareds> rowItems;
	JsonParser jsonparser;
	JSONObject jobj;

	ImageView img_user_profile;
	ImageView img_m_prof_menu;
	ImageView img_m_prof_pages;
	ImageView img_m_prof_edit;
	ImageView img_u_prof_exit;

	AlertDialog alertDialog;
	AlertDialog dialog;
	ImageView img_m_prof_friends;
	ImageView img_u_profile_new_share;

	public static String SUB_CATEGORY_REC_ID;
	public static String SUB_SUB_CATEGORY_NAME;
	/**
	 * Id of the post chosen for deletion. The options dialog writes it on the UI thread just
	 * before DeleteShared starts, and deleteShared reads it in the background.
	 */
	int SHARED_REC_ID = 0;

	//delete shared
	String NAMESPACE = "http://soapservice.example/";
	/**
	 * Built when the field is initialised, so E_MainPage.CONNECT_IP must already hold the server
	 * address when this activity is created.
	 */
	String URL = E_MainPage.CONNECT_IP+"googlo/Users.asmx?WSDL";
	String METHOD_NAME_DELETE_MY_SHARED = "DELETE_MY_SHARED";
	String SOAP_ACTION_DELETE_MY_SHARED = "http://soapservice.example/DELETE_MY_SHARED";
	//end
	
	int VakansCategory =0;

	/**
	 * MediaStore URI created by camera() for the camera to write into. It is kept as a field
	 * because onActivityResult takes the camera photo's location from here, not from the result
	 * intent.
	 */
	Uri imageUri ;

	/**
	 * 1 targets the profile picture and 2 the background. It is set by the two picker buttons
	 * before galery() runs; any other value leaves a picked image unused.
	 */
	int SelectedImage = 0;
	ImageView img_select_prof_image;
	ImageView img_select_back_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);

		E_login e_login = new E_login();
		// Copies the logged-in user's id; the timeline URL in LoadMyShareds is built from this
		// copy.
		USER_ID = e_login.USER_ID;
		USER_IMG_URL = e_login.USER_IMG_URL;

		View header = getLayoutInflater().inflate(R.layout.my_profile2, null);
		lst = (ListView)findViewById(R.id.lst);
		// The header is added before any adapter is set; on older Android versions addHeaderView
		// throws if it is called after setAdapter.
		lst.addHeaderView(header);

		jsonparser = new JsonParser();
		jobj = new JSONObject();	
		imageProfile = (ImageView) findViewById(R.id.imageProfile);
		imageBackground = (ImageView) findViewById(R.id.imageBackground);
		
		img_select_prof_image = (ImageView)findViewById(R.id.img_select_prof_image);
		img_select_prof_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SelectedImage = 1; 
				galery();
			}
		});
		
		
		img_select_back_image = (ImageView)findViewById(R.id.img_select_back_image);
		img_select_back_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SelectedImage = 2; 
				galery();
			}
		});
		
		
		
		
		
		txt_new_share = (TextView)findViewById(R.id.txt_new_share);

		txt_username = (TextView) findViewById(R.id.txt_username);
		txt_user_status = (TextView) findViewById(R.id.txt_user_status);

		img_user_profile = (ImageView)findViewById(R.id.imageProfile);
		img_u_profile_new_share = (ImageView)findViewById(R.id.img_u_profile_new_share);
		img_u_prof_exit = (ImageView)findViewById(R.id.img_u_prof_exit);
		img_m_prof_menu = (ImageView)findViewById(R.id.img_m_prof_menu);
		img_m_prof_pages = (ImageView)findViewById(R.id.img_m_prof_pages);
		img_m_prof_edit = (ImageView)findViewById(R.id.img_m_prof_edit);
		img_m_prof_friends = (ImageView)findViewById(R.id.img_m_prof_friends);
		share_photo = (Button)findViewById(R.id.btn_firms_profile_add_foto);
		
		img_m_prof_edit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(MyProfile.this, MyProfileUpdate.class);
				// Launched with request code resulting (0). When the edit screen returns
				// RESULT_OK, onActivityResult reloads the profile details and the timeline.
				startActivityForResult(intent, resulting);
			}
		});

		share_photo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(MyProfile.this, MyProfileShare.class);
				startActivityForResult(intent, resulting);
			}
		});
		
		
		
		progress3 = (ProgressBar) findViewById(R.id.progress3);
		progress2 = (ProgressBar) findViewById(R.id.progress2);
		
		//from user database
		User_db_repo user_db_repo = new User_db_repo(this);
		User_DB users_db = new User_DB();
		// Cached name and status are shown at once. LoadProfileDetails later refreshes both from
		// the server after an OK result.
		users_db = user_db_repo.getUserDetails(); 

		txt_username.setText(users_db.u_name+" "+users_db.u_lastname);
		txt_user_status.setText(users_db.u_status);

		txt_new_share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(MyProfile.this, MyProfileShare.class);
				startActivityForResult(intent, resulting);
			}
		});

		img_m_prof_pages.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(MyProfile.this, MyPages.class));
			}

		});

		img_m_prof_friends.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(MyProfile.this, MyProfileSearch_Friends.class));
			}
		});

		// Initial timeline fetch; the list gets its adapter only when this task completes.
		new LoadMyShareds().execute("");

		img_u_prof_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				// RESULT_OK is set before leaving so the calling activity receives it in its
				// onActivityResult.
				setResult(RESULT_OK, intent);
				onBackPressed();

			}
		});

		//Set Profile image picasso (module)

		Picasso.with(this).load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+E_login.USER_ID+".jpg").placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_user_profile);

		// The NO_CACHE and NO_STORE memory policies and the NO_CACHE network policy make Picasso
		// refetch each time. An upload replaces the file at the same URL (user id + ".jpg"), so
		// the new picture appears instead of a cached copy.
		Picasso.with(this).load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_background_profile_images/"+E_login.USER_ID+".jpg").placeholder(R.mipmap.header_nav_add).error(R.mipmap.header_nav_add).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageBackground);

		Picasso.with(this).load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+E_login.USER_ID+".jpg").placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).into(img_u_profile_new_share);
	}

	// Deletes the selected shared post; returns the server's answer ("1" on success)
	private String deleteShared () { 

		SoapObject request1 = new SoapObject(NAMESPACE, METHOD_NAME_DELETE_MY_SHARED);

		// The server identifies the post by REC_ID, taken from SHARED_REC_ID, together with the
		// logged-in user's id.
		request1.addProperty("USER_ID",E_login.USER_ID);
		request1.addProperty("REC_ID",SHARED_REC_ID); 

		SoapSerializationEnvelope envelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet mode makes ksoap2 format the envelope the way ASMX services expect, matching the
		// Users.asmx endpoint.
		envelope1.dotNet = true;
		envelope1.setOutputSoapObject(request1);
		HttpTransportSE androidHttpTransport1 = new HttpTransportSE(URL);
		androidHttpTransport1.debug = true;

		try {

			androidHttpTransport1.call(SOAP_ACTION_DELETE_MY_SHARED, envelope1);
			SoapPrimitive response = (SoapPrimitive) envelope1.getResponse();

			if(response!=null){

				return response.toString();
			}
			else{}

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
		}
		// Null is returned after an IO or XML parse failure, or when the response is null;
		// DeleteShared does nothing for any value other than "1".
		return null;
	}

	// Runs deleteShared in the background and reloads the list on success
	private class DeleteShared extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return deleteShared();
		}

		@Override
		protected void onPostExecute(String r) {
			if ("1".equals(r)){
				// The reload rebuilds the adapter from the server, so the deleted row disappears;
				// for any other result the list stays as it was.
				new LoadMyShareds().execute("");
			}
		}
	}

	/**
	 * Fetches the user's profile row as JSON, shows the name and status, and writes every field
	 * back to the local user database.
	 */
	private class LoadProfileDetails extends AsyncTask<String, String, String>{

		String resultedData = null; 

		@Override
		protected String doInBackground(String... params) {

			try{ 

				String url_select ="";
				url_select=E_MainPage.CONNECT_IP+"googlo/USERS.asmx/USER_PROFILE_DETAILS?REC_ID="+E_login.USER_ID;
				resultedData =  jsonparser.getJSON(url_select);

			} catch (Exception e) {

				// An empty string matches neither "[]" nor "[{" in onPostExecute, so a failed
				// request changes nothing.
				resultedData = "";
			}
			return resultedData;
		}

		@Override
		protected void onPreExecute() {

		};

		@Override
		protected void onPostExecute(String r) {

			try {


				if(resultedData.toString().equals("[]")){


					// An empty array means the server returned no profile for this id, and the
					// screen closes.
					finish();
				}
				else
				{ 

					// Only a JSON array of objects is parsed; any other text leaves the views and
					// the database as they were.
					if(resultedData.startsWith("[{")){ 

						//Save to user DB 
						User_db_repo user_db_repo = new User_db_repo(MyProfile.this);
						User_DB users_db = new User_DB();
						users_db = user_db_repo.getUserDetails(); 


						JSONArray jarray = new JSONArray(r);

						for (int i = 0; i < jarray.length(); i++) {

							jobj = jarray.getJSONObject(i);

							txt_username.setText(jobj.getString("U_NAME").toString()+" "+jobj.getString("U_LASTNAME").toString());
							txt_user_status.setText(jobj.getString("U_STATUS"));

							//SAVE USER DATA
							users_db.u_rec_id = Integer.parseInt(jobj.getString("REC_ID"));
							users_db.u_name = jobj.getString("U_NAME");
							users_db.u_lastname = jobj.getString("U_LASTNAME");
							users_db.u_email = jobj.getString("U_EMAIL");
							users_db.u_status = jobj.getString("U_STATUS"); 
							users_db.u_mobilno = jobj.getString("U_MOBILE_NO");
							users_db.u_birthday = jobj.getString("U_BIRTHDAY");
							users_db.u_sex = jobj.getString("U_SEX");

							//UPDATE DB
							user_db_repo.update(users_db);

						} 
					} 
				}
			}
			catch (Exception e) {

			}
		}
	}

	/**
	 * Request code for the MyProfileUpdate and MyProfileShare launches. It matches no case in the
	 * onActivityResult switch, so those results only trigger the reloads.
	 */
	private int resulting = 0;

	public class CustomListAdapter extends ArrayAdapter<RowItemsProfileShareds> { 

		Context context;

		public CustomListAdapter(Context context, int resourceId, List<RowItemsProfileShareds> items) { 
			super(context, resourceId, items);
			this.context = context;
		}

		/**
		 * The row position doubles as the item id.
		 */
		public long getItemId(int position) { 
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Paired with getItemViewType, every position below 1000 gets its own view type, so
			// ListView only reuses a row view for the same position; positions 5 and 1005 would
			// share type 5.
			return 1000;
		}

		@Override
		public int getItemViewType(int position) {
			return position % 1000;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final RowItemsProfileShareds rowItem = getItem(position);
			LayoutInflater mInflater = (LayoutInflater) context .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			ViewHolder holder;

			// Child views are looked up once per inflated row and kept in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) { 
				convertView = mInflater.inflate(R.layout.my_profile_timeline, null); 

				holder = new ViewHolder();
				holder.USER_NAME = (TextView) convertView .findViewById(R.id.txt_shop_name);
				holder.DECRIPTION = (TextView) convertView.findViewById(R.id.txt_shop_info);
				holder.SHARED_DATE = (TextView) convertView.findViewById(R.id.txt_end_date); 
				holder.imageView = (ImageView) convertView.findViewById(R.id.img_add_endirim_shop);
				holder.img_shop_discount = (ImageView) convertView.findViewById(R.id.img_shop_discount);
				holder.img_i_love_button = (ImageView) convertView.findViewById(R.id.img_i_love_button);
				holder.img_like = (ImageView) convertView.findViewById(R.id.img_like);
				holder.img_share = (ImageView) convertView.findViewById(R.id.img_share);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.REC_ID = rowItem.getREC_ID();
			holder.USER_ID = rowItem.getUSER_ID();
			holder.USER_NAME.setText(rowItem.getUSER_NAME());
			holder.DECRIPTION.setText(rowItem.getDECRIPTION());
			holder.SHARED_DATE.setText(rowItem.getSHARED_DATE());
			holder.IMG_URL = rowItem.getIMG_URL();

			//Pictures loading

			Picasso.with(MyProfile.this).load(E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+E_login.USER_ID+".jpg").placeholder(R.mipmap.no_image_userr).error(R.mipmap.no_image_userr).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.img_shop_discount);

			// The post image loads only when the row carries a URL; a failed load shows the
			// no_image drawable.
			if (rowItem.getIMG_URL() != null){
				Picasso.with(MyProfile.this).load(rowItem.getIMG_URL()).placeholder(R.mipmap.loaad).error(R.mipmap.no_image).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.imageView);
			}

			holder.img_like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});

			holder.img_share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

				}
			});

			holder.img_i_love_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					//alerdialog
					final List<String> optionList = new ArrayList<String>();

					optionList.add("Bu paylaşımı sil");
					optionList.add("Dəyişdir");
					optionList.add("Gizlə");

					CharSequence[] options = optionList.toArray(new String[optionList.size()]);

					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyProfile.this);
					dialogBuilder.setItems(options, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int item) {
							switch (item) {

							case 0:{
								// The field is set before execute so the background deleteShared
								// reads this row's id.
								SHARED_REC_ID = rowItem.getREC_ID();
								new DeleteShared().execute("");
								break;
							} 
							}
						}
					});

					AlertDialog alertDialogObject1 = dialogBuilder.create();
					alertDialogObject1.show();
				}

			});
			return convertView;
		}
		/**
		 * Caches a row's child views and its bound ids, so a recycled row can be rebound without
		 * searching the layout.
		 */
		private class ViewHolder {

			int REC_ID;
			int USER_ID;
			TextView USER_NAME;
			TextView DECRIPTION;
			TextView SHARED_DATE;
			ImageView imageView;
			String IMG_URL;

			ImageView img_shop_discount;
			ImageView img_like;	
			ImageView img_share;
			ImageView img_i_love_button;
		}

	}

	//time line module region start

	private class LoadMyShareds extends AsyncTask<String, String, String>{

		String resultedData = null; 

		@Override
		protected String doInBackground(String... params) {

			try{ 

				String url_select ="";
				// Uses the USER_ID copied in onCreate, not the static value on E_login.
				url_select=E_MainPage.CONNECT_IP+"googlo/Users.asmx/USERS_SHAREDS?U_REC_ID="+USER_ID;
				resultedData =  jsonparser.getJSON(url_select);

			} catch (Exception e) {

				// This message is not JSON, so new JSONArray in onPostExecute throws; the catch
				// leaves the previous adapter and rows on screen.
				resultedData = "Bağlantı yoxdur!";
			}
			return resultedData;
		}

		@Override
		protected void onPreExecute() {

		};

		@Override
		protected void onPostExecute(String r) {

			try { 
				// A new list is built on every run, and the adapter is replaced only after every
				// row parses.
				rowItems = new ArrayList<RowItemsProfileShareds>();

				JSONArray jarray = new JSONArray(r);

				for (int i = 0; i < jarray.length(); i++) {

					jobj = jarray.getJSONObject(i);

					int REC_ID = Integer.parseInt(jobj.getString("REC_ID"));
					int USER_ID = Integer.parseInt(jobj.getString("USER_ID"));
					String USER_NAME = jobj.getString("U_NAME")+" "+jobj.getString("U_LASTNAME");
					String DECRIPTION = jobj.getString("DECRIPTION");
					String SHARED_DATE = jobj.getString("SHARED_DATE");
					// The full image address is built from the server folder, the returned name
					// and ".jpg"; a name "abc" gives .../enable_users_shareds_images/abc.jpg.
					String IMG_URL = E_MainPage.CONNECT_IP+"googlo_images/enable_users_shareds_images/"+jobj.getString("IMG_URL")+".jpg";


					RowItemsProfileShareds item = new RowItemsProfileShareds(REC_ID,USER_ID,USER_NAME,DECRIPTION,SHARED_DATE,IMG_URL);
					rowItems.add(item);
				}

				CustomListAdapter adapter = new CustomListAdapter(MyProfile.this,R.layout.my_profile_timeline, rowItems);
				lst.setAdapter(adapter);

			}
			catch (Exception e) {

			}
		}
	}


	//Image upload operation by get the image from gallery and camera

	public void camera()
	{ 
		String fileName = "new-photo-name.jpg";

		ContentValues values = new ContentValues(); 
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION,"Image captured by camera"); 

		// The insert creates an empty MediaStore entry, and its URI is passed as EXTRA_OUTPUT so
		// the camera writes the full-size photo there.
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(cameraIntent, PICK_Camera_IMAGE);
	}

	public void galery()
	{ 
		try {
			// The crop and return-data extras ask the picker to return a cropped bitmap in the
			// "data" extra; onActivityResult decodes from the URI when that extra is missing.
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*").putExtra("crop", "true").putExtra("return-data", true);
			startActivityForResult(galleryIntent, PICK_IMAGE);
		} catch (Exception e) {
			// An exception here, such as having no app to handle the pick intent, is shown as a
			// toast instead of crashing.
			Toast.makeText(getApplicationContext(), e.getMessage(),	Toast.LENGTH_LONG).show();
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Uri selectedImageUri = null;
		String filemanagerstring = null;
		String selectedImagePath = null;
		String filePath = null;

		// Any OK result reloads the profile and the timeline, whatever the request code, including
		// image picks.
		if(resultCode == RESULT_OK){

			new LoadProfileDetails().execute("");
			new LoadMyShareds().execute("");
		}
		switch (requestCode) {
		case PICK_IMAGE:
			if (resultCode == RESULT_OK) {

				try {

					selectedImageUri = data.getData();
					Bundle extras = data.getExtras();
					// The returned thumbnail is preferred, and the stream at the picked URI is
					// decoded only when no bitmap came back.
					bitmap = extras != null ? (Bitmap) extras.get("data") : null;
					if (bitmap == null){
						bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
					}

					// The profile endpoint is chosen; progress2 stays visible until
					// ImageGalleryTask's onPostExecute hides it.
					if (SelectedImage ==1){
						SendImageUrl = E_MainPage.CONNECT_IP+"googlo_images/enable_user_profile_images/"+"upload_image.php";
						imageProfile.setImageBitmap(bitmap);
						pic_name = String.valueOf(E_login.USER_ID);
						// Started after SendImageUrl, pic_name and bitmap are all set, because the
						// task reads those fields on its background thread.
						new ImageGalleryTask().execute();
						progress2.setVisibility(View.VISIBLE);
					}

					if (SelectedImage ==2){
						SendImageUrl = E_MainPage.CONNECT_IP+"googlo_images/enable_user_background_profile_images/"+"upload_image.php";
						imageBackground.setImageBitmap(bitmap);
						pic_name = String.valueOf(E_login.USER_ID);
						new ImageGalleryTask().execute();
						progress3.setVisibility(View.VISIBLE);
					}
					
				} catch (Exception exception){
				}
			} 
			break;
		case PICK_Camera_IMAGE:

			if ((resultCode == RESULT_OK)) {

				// For a camera result the photo's location is the URI stored by camera(), since it
				// was passed as EXTRA_OUTPUT.
				selectedImageUri = imageUri;
			}else if (resultCode == RESULT_CANCELED) {

				Toast.makeText(this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
			}

			else{

				Toast.makeText(this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
			}
			break;

		}

		if (selectedImageUri != null) 
		{

			try {

				filemanagerstring = selectedImageUri.getPath();
				// The MediaStore DATA path is preferred, with the URI's own path as the fallback.
				// If neither is found, bitmap is cleared below.
				selectedImagePath = getPath(selectedImageUri);

				if (selectedImagePath != null) {
					filePath = selectedImagePath;
				} else if (filemanagerstring != null) {
					filePath = filemanagerstring;
				} else {
					Toast.makeText(getApplicationContext(),
							"Şəkil yolu tanınmadı", Toast.LENGTH_LONG).show();
					Log.e("Bitmap", "Unknown path");
				}
				if (filePath == null) {
					bitmap = null;
				}

			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Daxili xəta",
						Toast.LENGTH_LONG).show();
				Log.e(e.getClass().getName(), e.getMessage(), e);
			}

		}
	}

	/**
	 * Resolves a content URI to a file path through the MediaStore DATA column, returning null
	 * when the query yields no cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// The result of moveToFirst is not checked; on an empty cursor getString throws, and
			// the catch in onActivityResult turns that into a toast.
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		return null;
	}

	/**
	 * Decodes the file at a reduced size and shows it in the profile image view. The first pass
	 * reads only the dimensions, and the second decodes using the power-of-two sample size found
	 * from them.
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
		// The size is halved until both sides are below 100. For 800x600: 400x300 gives scale 2,
		// 200x150 gives 4, 100x75 gives 8, and 50x37 gives 16, because 100 is not below 100.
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
		o2.inSampleSize = scale;
		bitmap = BitmapFactory.decodeFile(filePath, o2);
		
		imageProfile.setImageBitmap(bitmap);
	}

	class ImageGalleryTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... unsued) {

			BitmapFactory.Options bfo;
			ByteArrayOutputStream bao ;

			bfo = new BitmapFactory.Options();
			bfo.inSampleSize = 2 ; 
			bao = new ByteArrayOutputStream();
			// JPEG at quality 90. Base64.DEFAULT inserts line breaks, which UrlEncodedFormEntity
			// escapes with the rest of the field.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bao);
			String ba1 = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
			ArrayList<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("image",ba1));
			// "cmd" carries the target file name, so the server stores the upload as <user
			// id>.jpg, the same URL that onCreate loads.
			nameValuePairs.add(new BasicNameValuePair("cmd",pic_name+".jpg"));

			Log.v("log_tag",System.currentTimeMillis()+".jpg");

			try{
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(SendImageUrl);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity(); 
				// The body is closed and the client shut down before the status is read; the
				// status line is kept on the response object and stays readable.
				entity.getContent().close();
				httpclient.getConnectionManager().shutdown();
				Log.v("log_tag","In the try Loop");
				// Any 4xx or 5xx status counts as Error; every other status and no exception count
				// as Success.
				if (response.getStatusLine().getStatusCode() >= 400){
					return "Error";
				}
			}catch(Exception e)
			{
				Log.v("log_tag","Error in http connection "+e.toString());
				return "Error";
			} 
			return "Success";
		}

		protected void onProgressUpdate(Void... unsued) { 
		}

		protected void onPostExecute(String sResponse) {
			// Both progress bars are hidden, whichever one the upload showed.
			progress2.setVisibility(View.INVISIBLE);
			progress3.setVisibility(View.INVISIBLE);
			if (!sResponse.equals("Success")){
				Toast.makeText(MyProfile.this, "Şəkil qəbul edilmədi", Toast.LENGTH_SHORT).show();
			}
		} 
	}
}
