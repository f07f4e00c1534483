/*
 * Runs the sign-in screen. It checks that a username and password were typed, fetches a Firebase
 * instance-ID token, and posts the credentials and token from a background thread to the server's
 * login.aspx through WebServiceLogin. The reply is stored in responseMobile, and message 0 is sent
 * to the main-thread handler, which parses the XML. On success it saves the profile and settings
 * in the "MyPrefs" preferences, subscribes to a messaging topic and opens ActivityMain. If OTP is
 * needed it opens OtpClass; otherwise it shows the server's message. Separately, onCreate starts a
 * Play immediate-update check, and onResume resumes an update flow that is already in progress.
 */
package com.mobile.androidapprecharge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SignIn extends AppCompatActivity {

    TextInputLayout etUsername, etPassword;
    Button bttnLogin;
    TextView tvRegister, tvForgot, tvForgotPin;
    CheckBox chkRemember;
    ImageView imgPassword;
    /**
     * Private "MyPrefs" store, opened in onCreate. The login handler writes the user's profile,
     * limits and flags to it, and other screens can read them back.
     */
    SharedPreferences SharedPrefs;
    ProgressDialog progressDialog;
    /**
     * Shared progress indicator. It is shown when the login request starts and hidden on token
     * failure, on WebServiceLogin error, or when message 0 reaches the handler.
     */
    CustomProgress customProgress;
    /**
     * Ties startUpdateFlowForResult to the onActivityResult check. Both must use this same value,
     * or a cancelled update would not be detected.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Not read or written anywhere in this class.
     */
    String mLatestVersionName;

    /**
     * Both spans open the same ActivityTermAndPrivacy screen. Only the text they are attached to
     * differs.
     */
    ClickableSpan terms= new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(SignIn.this,ActivityTermAndPrivacy.class));
        }
    };
    ClickableSpan privacy=new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(SignIn.this,ActivityTermAndPrivacy.class));
        }
    };
    /**
     * Finds each clickable phrase in the full text and attaches the span with the same index. For
     * "Read Terms of Use", "Terms of Use" starts at index 5, so its span covers 5 up to 17.
     */
    public void setClickableString(String wholeValue, TextView textView
            , String[] clickableValue, ClickableSpan[] clickableSpans) {

        SpannableString spannableString = new SpannableString(wholeValue);
        for (int i = 0; i < clickableValue.length; i++) {
            ClickableSpan clickableSpan = clickableSpans[i];
            String clickString = clickableValue[i];
            // indexOf finds only the first occurrence. Each phrase must appear in wholeValue,
            // because a missing one gives -1 and setSpan rejects a negative start.
            int startIndexOfLink = wholeValue.indexOf(clickString);
            spannableString.setSpan(clickableSpan, startIndexOfLink, clickString.length() + startIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight hides the selection colour when a link is tapped.
        // LinkMovementMethod is what routes taps to the ClickableSpan objects.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);


        // Plays the custom slide animation when this screen opens.
        overridePendingTransition(R.anim.right_move,R.anim.move_left);

        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        customProgress = CustomProgress.getInstance();
        etUsername = findViewById(R.id.etUsername);
        etPassword = findViewById(R.id.etPassword);
        imgPassword = findViewById(R.id.imgPassword);
        // The tag records which eye icon is showing, so the click listener can tell the two states
        // apart. It is stored as a boxed Integer and compared later through String.valueOf.
        imgPassword.setTag(R.drawable.ic_hide_password);

        // Called here so that appUpdateManager is set before onResume, which always follows
        // onCreate, uses it in checkNewAppVersionState.
        checkForAppUpdate();
        TextView tvtandc=findViewById(R.id.tvtandc);

        // The phrases must match the wording of the terms_and_policy_login string exactly, or
        // setClickableString cannot find them.
        setClickableString(getString(R.string.terms_and_policy_login),tvtandc, new String[]{"Terms of Use", "Privacy Policy"}
                , new ClickableSpan[]{terms, privacy});
        chkRemember = findViewById(R.id.chkRemember);
        tvForgot = findViewById(R.id.tvForgot);
        tvForgotPin=findViewById(R.id.tvForgotPin);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Forgot.class));
            }
        });
        tvForgotPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ForgotPin.class));
            }
        });
        tvRegister = findViewById(R.id.tvRegister);
        bttnLogin = findViewById(R.id.bttnLogin);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignUp.class));
            }
        });

        etUsername.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPassword.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        imgPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the hide icon is showing, it sets the variation flag alone and switches to
                // the show icon. Otherwise it restores text class plus password variation and the
                // hide icon. In both cases the typeface is reapplied and the cursor is put back at
                // the end of the text.
                if (String.valueOf(imgPassword.getTag()).equals(String.valueOf(R.drawable.ic_hide_password))) {
                    etPassword.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setImageResource(R.drawable.ic_show_password);
                    imgPassword.setTag(R.drawable.ic_show_password);
                    etPassword.setTypeface(Typeface.DEFAULT_BOLD);
                    etPassword.getEditText().setSelection(etPassword.getEditText().length());
                } else {
                    etPassword.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgPassword.setTag(R.drawable.ic_hide_password);
                    imgPassword.setImageResource(R.drawable.ic_hide_password);
                    etPassword.setTypeface(Typeface.DEFAULT_BOLD);
                    etPassword.getEditText().setSelection(etPassword.getEditText().length());
                }
            }
        });

        bttnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; spaces pass. Each return stops before
                // the progress indicator or the token request starts.
                if (etUsername.getEditText().getText().toString().equals("")) {
                    etUsername.setError("Please enter valid Username");
                    etUsername.requestFocus();
                    return;
                } else {
                    // Both fields must pass before the request below starts.
                    etUsername.setError("");
                }
                if (etPassword.getEditText().getText().toString().equals("")) {
                    etPassword.setError("Please enter the password");
                    etPassword.requestFocus();
                    return;
                } else {
                    etPassword.setError("");
                }
                //Task to get the token
                customProgress.showProgress(SignIn.this,getString(R.string.app_name),false);
                // The login request is sent only after the token arrives, because the token is
                // part of the posted data.
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w("Login", "getInstanceId failed", task.getException());
                        Toast.makeText(SignIn.this, "Network Error...", Toast.LENGTH_SHORT).show();
                        customProgress.hideProgress();
                        return;
                    }
                    // Kept in the static field so it survives beyond this instance. It is appended
                    // to the post data as is, without URLEncoder.
                    SignIn.token = task.getResult().getToken();
                    // The URL and post body are built, and mobile_recharge2 is called, on a new
                    // thread instead of the main thread. Any exception there is only printed.
                    new Thread(() -> {
                        try {
                            String strUrl = clsVariables.DomailUrl(getApplicationContext()) + "login.aspx";
                            // URLEncoder keeps the field separators intact. For example, a
                            // username "a&b c" becomes "a%26b+c", so it cannot add a false field.
                            String strData = "UserName=" + URLEncoder.encode(etUsername.getEditText().getText().toString(), "UTF-8")
                                    + "&Password=" + URLEncoder.encode(etPassword.getEditText().getText().toString(), "UTF-8")
                                    + "&update=true&token=" + SignIn.token;
                            mobile_recharge2(strUrl, strData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).start();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after leaving the app during an
        // immediate update.
        checkNewAppVersionState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // If the update is cancelled by the user,
        // request to start the update again.

        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the update request are handled. Any result other than RESULT_OK shows a
        // toast and runs the update check again, which can launch the immediate flow once more.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update flow failed!", Toast.LENGTH_SHORT).show();
                checkForAppUpdate();
            }
        }
    }


    /**
     * Builds a new manager each time and replaces the field. The flow starts only when the reply
     * says an update is available and the IMMEDIATE type is allowed.
     */
    private void checkForAppUpdate() {


        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // Returns an intent object that you use to check for an update.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();


        // Create a listener to track request state updates.
        installStateUpdatedListener = state -> {
            state.installStatus();
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Immediate update.
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        startAppUpdateImmediate(appUpdateInfo);

                    }
                }

            }
        });

    }

    /**
     * Shows Play's full-screen update flow. Its outcome comes back to onActivityResult under
     * REQ_CODE_VERSION_UPDATE, and a SendIntentException is only printed.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an update flow started by the app has not
     * finished. Starting it again brings the blocking update screen back after the user returns.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {

                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }

    /**
     * Holds the last server reply, or an exception message, for the handler to parse. It is always
     * assigned before message 0 is sent, so the handler reads the new value.
     */
    String responseMobile = "";

    /**
     * The network call is delegated to WebServiceLogin. A reply goes through responseMobile and
     * handler message 0.
     */
    private void mobile_recharge2(String myurl, String mydata) {
        try {
            new WebServiceLogin(this, myurl, mydata, new OnTaskDoneListener() {
                @Override
                public void onTaskDone(String responseData) {
                    responseMobile = responseData;
                    handler.sendEmptyMessage(0);
                }

                // This path hides the progress indicator and shows a toast. It never sends a
                // message to the handler, so nothing is parsed.
                @Override
                public void onError() {
                    Toast.makeText(SignIn.this, "Error!", Toast.LENGTH_SHORT).show();
                    customProgress.hideProgress();
                }
            }).execute();

        } catch (Exception ex) {
            // The handler then tries to parse this exception text as XML. Any parse failure is
            // reported in the custom dialog.
            responseMobile = ex.getMessage();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with the no-arg constructor while the activity is being built on the main thread, so
     * messages are handled on the main looper where views can be touched. Message 0 carries the
     * login reply; messages 1 to 3 work with progressDialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    customProgress.hideProgress();
                    try {
                        String strstatus = "", strmessage = "";
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder builder = builderFactory.newDocumentBuilder();
                        Document document = builder.parse(new InputSource(new ByteArrayInputStream(responseMobile.getBytes())));
                        document.getDocumentElement().normalize();
                        // Only the first "data" element is read. If the reply has none, nothing is
                        // shown; the progress indicator has already been hidden.
                        NodeList listOfData = document.getElementsByTagName("data");

                        if (listOfData.getLength() > 0) {
                            Element firstDataElement = (Element) listOfData.item(0);
                            strstatus = SignIn.getValue("status", firstDataElement);
                            strmessage = SignIn.getValue("message", firstDataElement);
                            // The match is exact and case-sensitive, so "success" falls through to
                            // the message checks below. Every tag read in this block must be
                            // present in the reply, because getValue needs it; a missing tag ends
                            // in the outer catch, which shows a dialog instead of signing in.
                            if (strstatus.equals("Success")) {
                                String strbalance = SignIn.getValue("balance", firstDataElement);
                                String strbalance2 = SignIn.getValue("balance2", firstDataElement);
                                String strusertype = SignIn.getValue("usertype", firstDataElement);
                                String email=SignIn.getValue("email", firstDataElement);
                                String strname=SignIn.getValue("name", firstDataElement);
                                String mobile=SignIn.getValue("mobile", firstDataElement);
                                String fail = SignIn.getValue("f", firstDataElement);
                                String success = SignIn.getValue("s", firstDataElement);
                                String pending = SignIn.getValue("p", firstDataElement);
                                String refund = SignIn.getValue("r", firstDataElement);
                                String color = SignIn.getValue("color", firstDataElement);
                                String news = SignIn.getValue("news", firstDataElement);
                                String EnableGateway = SignIn.getValue("EnableGateway", firstDataElement);
                                String MinRet = SignIn.getValue("MinRet", firstDataElement);
                                String MaxRet = SignIn.getValue("MaxRet", firstDataElement);
                                String MinDist = SignIn.getValue("MinDist", firstDataElement);
                               String MinSd  = SignIn.getValue("MinSd", firstDataElement);
                                String MaxDist = SignIn.getValue("MaxDist", firstDataElement);
                                String MaxSd = SignIn.getValue("MaxSd", firstDataElement);
                                String MinAPIUser = SignIn.getValue("MinAPIUser", firstDataElement);
                                String MaxAPIUser = SignIn.getValue("MaxAPIUser", firstDataElement);
                                String MinUser = SignIn.getValue("MinUser", firstDataElement);
                                String MaxUser = SignIn.getValue("MaxUser", firstDataElement);
                                String PINStatus = SignIn.getValue("PINStatus", firstDataElement);
                                String KycStatus = SignIn.getValue("KycStatus", firstDataElement);
                                String whatsapp = SignIn.getValue("whatsapp", firstDataElement);
                                String wallettype = SignIn.getValue("wallettype", firstDataElement);
                                String shopping = SignIn.getValue("shopping", firstDataElement);
                                String EnableGateway2 = SignIn.getValue("EnableGateway2", firstDataElement);
                                String EnableGateway3 = SignIn.getValue("EnableGateway3", firstDataElement);

                                // Nothing in this editor is saved until commit below. A return
                                // from the catch therefore discards all the values batched here.
                                SharedPreferences.Editor editor = SharedPrefs.edit();
                                try {
                                    editor.putString("fail", fail);
                                    editor.putString("success", success);
                                    editor.putString("pending", pending);
                                    editor.putString("refund", refund);
                                    editor.putString("color", color);
                                    editor.putString("news", news);
                                    // The whole raw XML reply is saved under "images", not just
                                    // one field.
                                    editor.putString("images", responseMobile);
                                    // The language is reset to English on every successful login.
                                    editor.putString("lang", "en");
                                    editor.putString("EnableGateway", EnableGateway);
                                    editor.putString("MinRet", MinRet);
                                    editor.putString("MaxRet", MaxRet);
                                    editor.putString("MinDist", MinDist);
                                    editor.putString("MaxDist", MaxDist);
                                    editor.putString("MinSd", MinSd);
                                    editor.putString("MaxSd", MaxSd);
                                    editor.putString("MinAPIUser", MinAPIUser);
                                    editor.putString("MaxAPIUser", MaxAPIUser);
                                    editor.putString("MinUser", MinUser);
                                    editor.putString("MaxUser", MaxUser);
                                    // The reply's PINStatus is stored under a different key,
                                    // "pinsecurity".
                                    editor.putString("pinsecurity", PINStatus);
                                    editor.putString("KycStatus", KycStatus);
                                    editor.putString("whatsapp", whatsapp);
                                    editor.putString("EnableGateway2", EnableGateway2);
                                    editor.putString("EnableGateway3", EnableGateway3);
                                } catch (Exception ex) {
                                    showCustomDialog(ex.getMessage());
                                    return;
                                }
                                // With Remember checked, the password is saved and Remember is set
                                // to "On". Unchecked, any saved password is removed and Remember
                                // is set to "Off".
                                editor.putString("Username", etUsername.getEditText().getText().toString());
                                if (chkRemember.isChecked()) {
                                    editor.putString("Password", etPassword.getEditText().getText().toString());
                                    editor.putString("Remember", "On");
                                } else {
                                    editor.remove("Password");
                                    editor.putString("Remember", "Off");
                                }
                                editor.putString("Balance", strbalance);
                                editor.putString("Balance2", strbalance2);
                                editor.putString("Name", strname);
                                editor.putString("Mobile", mobile);
                                editor.putString("Email", email);
                                editor.putString("Usertype", strusertype);
                                // Only "1" maps to true. Any other value, including an empty tag,
                                // maps to false.
                                if(wallettype.equalsIgnoreCase("1")){
                                    editor.putBoolean("wallettype",true);
                                }else{
                                    editor.putBoolean("wallettype",false);
                                }
                                // The comparison ignores case, so "YES" or "Yes" also enable
                                // shopping.
                                if(shopping.equalsIgnoreCase("yes")){
                                    editor.putBoolean("shopping",true);
                                }else{
                                    editor.putBoolean("shopping",false);
                                }
                                // commit writes synchronously, so ActivityMain started below can
                                // already read the new values.
                                editor.commit();
                                // The topic name is the app's package name. The toast reports the
                                // result whenever the task completes, even after this screen has
                                // finished.
                                FirebaseMessaging.getInstance().subscribeToTopic(getApplication().getPackageName())
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                String msg = "Announcement subscribed successfully";
                                                if (!task.isSuccessful()) {
                                                    msg = "Announcement subscription failed";
                                                }
                                                Toast.makeText(SignIn.this, msg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                Toast.makeText(SignIn.this, strmessage, Toast.LENGTH_LONG).show();
                                // Finishing first removes the sign-in screen from the back stack.
                                // The Intent below still starts, because the activity is not yet
                                // destroyed.
                                finish();
                                Intent i = new Intent(SignIn.this, ActivityMain.class);
                                // The dashboard counters, colour and news are passed as extras as
                                // well as being saved in preferences.
                                i.putExtra("fail", fail);
                                i.putExtra("success", success);
                                i.putExtra("pending", pending);
                                i.putExtra("refund", refund);
                                i.putExtra("color", color);
                                i.putExtra("news", news);
                                startActivity(i);
                            }
                            else if(strmessage.equals("OTP verification required")){
                                Intent i = new Intent(SignIn.this, OtpClass.class);
                                i.putExtra("Username", etUsername.getEditText().getText().toString());
                                i.putExtra("Password", etPassword.getEditText().getText().toString());
                                if (chkRemember.isChecked()) {
                                    i.putExtra("Remember", "On");
                                } else {
                                    i.putExtra("Remember", "Off");
                                }
                                startActivity(i);
                            }
                            else {
                                showCustomDialog(strmessage);
                            }
                        }
                    } catch (Exception ex) {
                        showCustomDialog(ex.getMessage());
                    }
                    break;

                case 1:
                    progressDialog.dismiss();
                    break;

                // Shows responseMobile as HTML in a WebView inside a dialog with a single OK
                // button.
                case 2:
                    progressDialog.dismiss();
                    WebView view = new WebView(SignIn.this);
                    view.loadData(responseMobile, "text/html", "utf-8");
                    AlertDialog alertDialog = new AlertDialog.Builder(SignIn.this).create();
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setView(view);
                    alertDialog.setIcon(R.drawable.ic_menu_gallery);

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();

                    break;

                case 3:
                    progressDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Decodes the stream as UTF-8 in chunks of 4096 chars until read returns -1, then returns the
     * joined text. The caller keeps ownership of the stream; it is not closed here.
     */
    public static String getStringFromInputStream(InputStream stream) throws IOException {
        int n = 0;
        char[] buffer = new char[1024 * 4];
        InputStreamReader reader = new InputStreamReader(stream, "UTF8");
        StringWriter writer = new StringWriter();
        while (-1 != (n = reader.read(buffer))) writer.write(buffer, 0, n);
        return writer.toString();
    }

    /**
     * Returns the value of the first child node of the first matching descendant. For
     * "<status>Success</status>" it returns "Success"; an empty element such as "<news/>" returns
     * "".
     */
    private static String getValue(String tag, Element element) {
        NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = nodes.item(0);
        if (node != null) {
            return nodes.item(0).getNodeValue();
        } else {
            return "";
        }
    }
    private void showCustomDialog(String messagetxt) {
        // The content root is used only to give the inflated layout its layout parameters.
        // attachToRoot is false, so the dialog itself owns the view.
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.my_dialog, viewGroup, false);
        TextView tvDialogText=dialogView.findViewById(R.id.tvDialogText);
        tvDialogText.setText(messagetxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        //initialize ok button
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }



    /**
     * Shared by all instances. It is set when the token request succeeds and read when the login
     * post data is built.
     */
    static String token = "";

}
