/*
 * Runs a timed task screen: it shows the task name passed in the intent, loads two banner ads and
 * starts a 30-second countdown. Meanwhile a database listener keeps oldcoin equal to the signed-in
 * user's Point value under Users/<uid>. When the countdown ends, onFinish vibrates, writes oldcoin
 * plus 30 back to Point and opens a dialog whose button returns to MainActivity. onDestroy cancels
 * the timer and frees both ads, so leaving before the end gives no reward.
 */
package com.jalvonia.EarnMoney.Acitivties;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvonia.EarnMoney.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class WebLoadActivity extends AppCompatActivity {

    private TextView customtxt;
    private com.facebook.ads.AdView adView;
    private com.facebook.ads.AdView adViewtwo;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference databaseReference;
    private DatabaseReference previousref;
    private CountDownTimer countDownTimer;

    /**
     * Uid of the signed-in user; every read and write here goes under Users/<this uid>.
     */
    String currentuser;
    /**
     * Last Point value delivered by the listener in loadpreviouscoin; onFinish adds the reward to
     * it.
     */
    int oldcoin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        //custom textview
        customtxt=findViewById(R.id.customtest);

        //getting task name from the intent
        String task_name=getIntent().getStringExtra("taskone");

        //set textview
        customtxt.setText(task_name);

        firebaseAuth=FirebaseAuth.getInstance();
        // Needs a signed-in user: if getCurrentUser() returns null, this line throws before
        // anything else runs.
        currentuser=  firebaseAuth.getCurrentUser().getUid();
        previousref=FirebaseDatabase.getInstance().getReference().child("Users");
        databaseReference=FirebaseDatabase.getInstance().getReference().child("Users");

        // The listener is registered before the timer starts, so oldcoin can be filled during the
        // 30 seconds.
        loadpreviouscoin();


        //facebook ads
        adView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adViewtwo = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainerone = findViewById(R.id.banner_container_one);
        LinearLayout adContainertwo = findViewById(R.id.banner_container_two);

        // Add the ad view to your activity layout
        adContainerone.addView(adView);
        adContainertwo.addView(adViewtwo);


        // Request an ad
        adView.loadAd();
        adViewtwo.loadAd();


        //count down timer
        //30 seconds, ticking every second
        countDownTimer=new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                //show remaining time
                Toast.makeText(WebLoadActivity.this, ""+millisUntilFinished/1000, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

                // The reward is fixed at 30 and matches the text in showdialog, e.g. a Point of
                // 120 becomes 150. The write also triggers the listener in loadpreviouscoin, which
                // sets oldcoin to the new total.
                Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(200);

                //create new coin for user
                int newcoin=oldcoin+30;

                //put data input database
                databaseReference.child(currentuser).child("Point").setValue(newcoin);


                //dialog
                showdialog();



            }
        }.start();



    }
    /**
     * Uses a persistent listener, so oldcoin is refreshed on every later change to the user's
     * node, not just once. The Point child must exist and hold a whole number: a null value throws
     * on toString, and non-numeric text throws in Integer.valueOf.
     */
    private void loadpreviouscoin() {
        previousref.child(currentuser).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                oldcoin = Integer.valueOf(snapshot.child("Point").getValue().toString());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * The dialog shows the fixed 30-coin reward. Its button starts MainActivity and finishes this
     * activity, so Back does not return to the completed task.
     */
    private void showdialog() {
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.custom_dialouge);
        Button cool=dialog.findViewById(R.id.cool_id);
        TextView scorecoin=dialog.findViewById(R.id.dialog_score_id);


        scorecoin.setText("30 Coin");

        cool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myintent=new Intent(WebLoadActivity.this,MainActivity.class);
                startActivity(myintent);
                finish();
            }
        });


        dialog.show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from crediting points or showing a dialog once the activity is
        // gone.
        countDownTimer.cancel();
        adViewtwo.destroy();
        adView.destroy();
    }
}
