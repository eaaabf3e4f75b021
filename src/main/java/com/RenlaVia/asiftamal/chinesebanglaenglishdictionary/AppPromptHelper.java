/*
 * Gathers the app's prompts for one Context: a two-press exit, a feedback form sent through an
 * email chooser, a two-stage rating prompt, and runtime permission checks and requests.
 * showRatingDialogIfDue reads AppState values and the "MAINPREF" preferences to decide whether to
 * show the first rating dialog, and otherwise falls back to exitOnDoublePress. From that dialog,
 * Yes leads to showRateAppDialog and No to createFeedbackDialog. Several paths end with
 * ActivityCompat.finishAffinity on the Context cast to Activity. The three request methods pass
 * distinct request codes so the Activity's result callback can tell them apart.
 */
package com.RenlaVia.asiftamal.chinesebanglaenglishdictionary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppPromptHelper {
    /**
     * Several methods cast this to Activity; where the cast is not inside a try, as in
     * requestCameraPermission and requestStoragePermissions, a non-Activity context makes the call
     * throw ClassCastException.
     */
    Context context;

    /**
     * Each array is the set passed to one request method, and WRITE_EXTERNAL_STORAGE appears in
     * all three.
     */
    String[] mediaPermissions,cameraPermissions,storagePermissions;

    SharedPreferences prefs;
    /**
     * One editor shared by the rating-dialog listeners; every apply on it commits all puts pending
     * on this editor, not only the one just made.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * True only during the 2-second window after a first exit press; the delayed Runnable clears
     * it.
     */
    private boolean exitPressed;


    public AppPromptHelper(final Context context) {
        this.context = context;
        //permission to access media-related things e.g. gallery
        mediaPermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,//permeission to access gallery/photos
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//permeission to save image to gallery
                Manifest.permission.RECORD_AUDIO//permission to use voice recorders
        };
        //permissions to access camera
        cameraPermissions = new String[]{
                Manifest.permission.CAMERA,//permission access camera
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//permeission to save image to gallery
        };
        //permissions to access storage
        storagePermissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,//permeission to read storage
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//permeission to save image to gallery
        };
        // Private preferences file; the keys used here are "count", "myPreviousDate" and
        // "ShowLikeDailog".
        prefs                       = context.getSharedPreferences("MAINPREF", Context.MODE_PRIVATE);
        prefsEditor                 = prefs.edit();
    }

    //feedback dialog
    private boolean isFeedbackValid(String name, String email, String userMessage) {
        // Returns false when all three fields are empty, or when the email fails
        // Patterns.EMAIL_ADDRESS. An empty email always fails the pattern, so name "Ana", email ""
        // and message "hi" still gives false: in effect a matching email is required, while name
        // and message may be empty.
        boolean isValid = true;
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(name) && TextUtils.isEmpty(userMessage)) {
            isValid = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isValid = false;
        }
        return isValid;
    }
    public void exitOnDoublePress() {
        //if user presses exit twice, exit the app/activity
        try{
            // Second press inside the window: finish this activity and those below it in the task
            // that share its affinity.
            if (exitPressed) {
                Activity activity = (Activity)context;
                ActivityCompat.finishAffinity(activity);
                return;
            }
            this.exitPressed = true;
            Toast.makeText(context, context.getString(R.string.exitDoublepress), Toast.LENGTH_SHORT).show();
            //on 2 seconds, cancel the exit prompt

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPressed = false;
                }
            }, 2000);

        }
        catch ( Exception e){
            e.printStackTrace();
        }

    }
    public Dialog createFeedbackDialog() {
        final Dialog feedbackDialog = new Dialog(context, R.style.DialogCustomTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View feedbackView = inflater.inflate(R.layout.feedback_popup, null);
        feedbackDialog.setContentView(feedbackView);
        // With cancelling off, neither back nor a tap outside closes the form; only the two
        // buttons do.
        feedbackDialog.setCancelable(false);

        final Button btnSubmitfeedback = feedbackView.findViewById(R.id.btnfeedbackSubmit);
        final Button btnClosefeedback = feedbackView.findViewById(R.id.btnfeedbackclose);
        //initialize fields
        final EditText edttxtfeedbackUsername = feedbackView.findViewById(R.id.edttxtfeedbackUserNameid);
        final EditText edttxtfeedbackUserEmail = feedbackView.findViewById(R.id.edttxtfeedbackUserEmailid);
        final EditText edttxtfeedbackUserOpinion = feedbackView.findViewById(R.id.edttxtfeedbackUserOpinionid);

        btnSubmitfeedback.setEnabled(true);
        btnClosefeedback.setEnabled(true);

        btnSubmitfeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String name = edttxtfeedbackUsername.getText().toString();
                final String email = edttxtfeedbackUserEmail.getText().toString();
                final String userMessage = edttxtfeedbackUserOpinion.getText().toString();

                // On a valid form the chooser opens and the dialog is dismissed; on an invalid one
                // a toast is shown and the form stays open with what was typed.
                if (isFeedbackValid(name, email, userMessage)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/email");

                        String subject = context.getString(R.string.feedbackfrom);
                        String message = "Name : " + name +
                                "\n Email: " + email +
                                "\n Message: " + userMessage;

                        // EXTRA_EMAIL takes an array of recipient addresses, not a single string.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, message);

                        // If startActivity throws, the catch only prints the trace, and the
                        // dismiss after the if/else still closes the form.
                        context.startActivity(Intent.createChooser(intent,
                                context.getString(R.string.feedbackwith)));
                        feedbackDialog.dismiss();

                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(context,
                            context.getString(R.string.feedbackFail),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only on valid input; it closes the form even when the try block threw
                // before its own dismiss, and is a no-op when that dismiss already ran.
                feedbackDialog.dismiss();
            }
        });

        btnClosefeedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the feedback form also calls ActivityCompat.finishAffinity on the hosting activity,
                // not just the dialog.
                feedbackDialog.cancel();
                ActivityCompat.finishAffinity((Activity)context);

            }
        });

        // The dialog is returned unshown; callers must call show(), as the rating No button does.
        return feedbackDialog;
    }

    public void showRatingDialogIfDue() {
        //initialize widgets of the custom rating dialogbox
        try{//Get today and Yesterday Date to compare the previous usage date
            // The pattern keeps only hour, minute, second and AM/PM, so the Date parsed back from
            // this string carries the time of day on the epoch day in the default time zone, not
            // today's date.
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "hh:mm:ss aa");
            String time = dateFormat.format(Calendar.getInstance().getTime());

            Date date = null;
            try {
                date = dateFormat.parse(time);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // If parsing failed, date is still null and getTime throws NullPointerException; the
            // outer catch prints it, so neither a dialog nor the exit prompt appears. diff is then
            // the absolute gap between that time-of-day value and AppState.startTime.
            long diff = Math.abs(date.getTime() - AppState.startTime);

            // Until a showing has been recorded, this reads the empty default.
            AppState.lastDate = prefs.getString("myPreviousDate", "");
            String currentTimeDate = AppState.todayDate;
            String dateLast = AppState.lastDate;

            // Whole minutes of diff, e.g. diff = 185000 ms gives 3, and 3785000 ms gives 63.
            int diffMinutes = (int) (diff / (60 * 1000));
            // All four conditions must hold: now is at least daysBeforeRating days after
            // AppState.firstLaunchDate (each day adds 86,400,000 ms, so 3 days add 259,200,000),
            // diff is at least 2 whole minutes, this counter is at least 20, and the last-shown
            // date differs from AppState.todayDate.
            int countTime = prefs.getInt("count", 0);
            //check if the app has been used over the limits, and the dialog was not shown today
            if (System.currentTimeMillis() >= AppState.firstLaunchDate +
                    (AppState.daysBeforeRating * 24 * 60 * 60 * 1000) &&
                    diffMinutes >= 2 && countTime >= 20 && !dateLast.equals(currentTimeDate)
            ) {
                //inflate widgets
                LayoutInflater inflater = LayoutInflater.from(context);
                final View dialogView = inflater.inflate(
                        R.layout.custom_rating_dialogbox, null);
                final Dialog ratingScreenDialog = new Dialog(context,
                        R.style.DialogCustomTheme);
                ratingScreenDialog.setContentView(dialogView);
                // Not cancelable, so only the floating close button, a checked checkbox, Yes or No
                // dismisses it.
                ratingScreenDialog.setCancelable(false);
                //initialize rating dialog widgets
                final TextView textViewRatingTitle =
                        ratingScreenDialog.findViewById(R.id.txt_ratingTitle);
                final TextView textViewRatingMessage =
                        ratingScreenDialog.findViewById(R.id.txt_ratingMsg);
                CheckBox checkBoxDontShowRating =
                        ratingScreenDialog.findViewById(R.id.chkDntShow);
                Button btnOkayRating =
                        ratingScreenDialog.findViewById(R.id.btn_okay_rating);
                Button btnCancelRating =
                        ratingScreenDialog.findViewById(R.id.btn_cancel_rating);
                // This container is made visible explicitly; showRateAppDialog reuses the same
                // layout without doing so.
                LinearLayout linearLayoutRating=ratingScreenDialog.findViewById(R.id.lllll);
                final FloatingActionButton btnCloseDialog =
                        ratingScreenDialog.findViewById(R.id.btnCancelfloat);
                //feed widgets that shows the initial rating dialog with texts
                textViewRatingTitle.setText(R.string.hllo);
                // First-stage texts; showRateAppDialog relabels the same buttons for its own
                // stage.
                textViewRatingMessage.setText(R.string.hllolikeapp);
                btnOkayRating.setText(R.string.yes);
                btnCancelRating.setText(R.string.no);
                linearLayoutRating.setVisibility(LinearLayout.VISIBLE);
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ratingScreenDialog.dismiss();

                    }
                });
                //attach listener to the "don't show again" checkbox
                checkBoxDontShowRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Checking stores false under "ShowLikeDailog" and closes the dialog;
                        // unchecking stores true and leaves it open.
                        if (checkBoxDontShowRating.isChecked()) {
                            prefsEditor
                                    .putBoolean("ShowLikeDailog",false);
                            ratingScreenDialog.dismiss();

                        } else {
                            prefsEditor
                                    .putBoolean("ShowLikeDailog",true);
                        }
                        prefsEditor.apply();
                    }
                });
                btnOkayRating.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Yes replaces this dialog with the store prompt.
                        ratingScreenDialog.dismiss();
                        showRateAppDialog();

                    }
                });
                btnCancelRating.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No creates a new feedback form and shows it in place of this dialog.
                        ratingScreenDialog.dismiss();
                        createFeedbackDialog().show();

                    }
                });
                // Today's date is saved right after showing, whichever button is later pressed, so
                // the date condition blocks a second showing the same day.
                ratingScreenDialog.show();
                //OVER =>set last saved date to todays date now
                prefsEditor.putString(
                        "myPreviousDate", AppState.todayDate)
                        .apply();
            }
            else{//less than the APP launches limits, exit as usual
                // Below any threshold, or already shown today, the call acts as one exit press
                // instead.
                exitOnDoublePress();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Second-stage prompt on the same layout; title and message are never set here, so they show
     * whatever the layout holds, and only the two buttons are relabelled.
     */
    public void showRateAppDialog(){
        try{
            //inflate widgets
            LayoutInflater inflater2 = LayoutInflater.from(context);
            final View dialogView = inflater2.inflate(
                    R.layout.custom_rating_dialogbox, null);
            final Dialog ratingScreenDialog = new Dialog(context,
                    R.style.DialogCustomTheme);
            ratingScreenDialog.setContentView(dialogView);
            ratingScreenDialog.setCancelable(false);
            //initialize rating dialog widgets
            TextView textViewRatingTitle =
                    ratingScreenDialog.findViewById(R.id.txt_ratingTitle);
            TextView textViewRatingMsg =
                    ratingScreenDialog.findViewById(R.id.txt_ratingMsg);
            Button okRate =
                    ratingScreenDialog.findViewById(R.id.btn_okay_rating);
            Button btnCancelRating =
                    ratingScreenDialog.findViewById(R.id.btn_cancel_rating);
            FloatingActionButton btnCloseDialog =
                    ratingScreenDialog.findViewById(R.id.btnCancelfloat);
            //feed widgets with rating dialog box with text
            okRate.setText(R.string.ok);
            btnCancelRating.setText(R.string.dntcare);
            btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratingScreenDialog.dismiss();
                }
            });
            //open the store page, falling back to the web page if no store app is present
            okRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A market: URI needs an activity that handles it; when none does,
                        // startActivity throws ActivityNotFoundException and the catch opens the
                        // https page instead.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="
                                        + context.getPackageName())));
                        // Only after the store intent starts: 3 seconds later the dialog closes
                        // and ActivityCompat.finishAffinity is called on the activity.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ratingScreenDialog.dismiss();
                                Activity activity = (Activity)context;
                                ActivityCompat.finishAffinity(activity);
                            }
                        }, 3000);
                    } catch (ActivityNotFoundException e) {
                        // This fallback neither dismisses the dialog nor finishes the activity,
                        // and if it throws, nothing in the listener catches it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + context.getPackageName())));
                    }
                }
            });
            btnCancelRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This choice closes the dialog and the activities sharing the affinity, while
                    // the floating close button only dismisses.
                    ratingScreenDialog.dismiss();
                    // close the exit app prompt
                    Activity activity = (Activity)context;
                    ActivityCompat.finishAffinity(activity);
                }
            });
            ratingScreenDialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Has no API-level gate, unlike the two checks below; both CAMERA and WRITE_EXTERNAL_STORAGE
     * must report PERMISSION_GRANTED.
     */
    public boolean hasCameraPermissions() {
        //returns true if user has accepted camera and write_storage permissions
        int cameraPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA
        );
                //for saving the picture to device storage
        int writePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        boolean cameraGranted = cameraPermission == PackageManager.PERMISSION_GRANTED;
        boolean writeGranted = writePermission == PackageManager.PERMISSION_GRANTED;

        return cameraGranted && writeGranted;
    }

    public boolean hasMediaPermissions() {
        //returns true if the user has accepted READ_STORAGE, WRITE_STORAGE, RECORD_AUDIO permissions
        boolean granted = false;

        // Below API 23 (M), this returns false without checking any permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check if we can access the gallery/photos
            int mediaPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
            int writePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            int recordPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO
            );
            boolean mediaGranted = mediaPermission == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = writePermission == PackageManager.PERMISSION_GRANTED;
            boolean recordGranted = recordPermission == PackageManager.PERMISSION_GRANTED;

            granted =  mediaGranted && recordGranted && writeGranted;
        }

        return granted;
    }

    public boolean hasStoragePermissions() {
        //returns true if the user has accepted READ_STORAGE, write_extern_storage permission
        boolean granted = false;

        // Same API 23 gate as hasMediaPermissions, so older devices get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //check if we can read from device-storage
            int mediaPermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
            //check if we can write to device-storage
            int writePermission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            boolean mediaGranted = mediaPermission == PackageManager.PERMISSION_GRANTED;
            boolean writeGranted = writePermission == PackageManager.PERMISSION_GRANTED;
            granted =  mediaGranted && writeGranted;
        }

        return granted;
    }

    public void requestCameraPermission() {
        // 200 comes back as the request code in the Activity's onRequestPermissionsResult; the
        // media and storage requests use 100 and 400.
        ActivityCompat.requestPermissions((Activity)context,
                cameraPermissions,
                200
        );
    }

    public void requestMediaPermissions() {
        try {
            // Unlike the other request methods, this one prints a failure and then rethrows it to
            // the caller.
            ActivityCompat.requestPermissions((Activity)context,
                    mediaPermissions,
                    100
            );
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void requestStoragePermissions() {
        ActivityCompat.requestPermissions((Activity)context,
                storagePermissions,
                400
        );
    }

}
