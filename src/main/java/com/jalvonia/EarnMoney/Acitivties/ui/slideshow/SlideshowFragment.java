/*
 * Handles point withdrawal for the signed-in user. A persistent listener on Users/<uid>/Point
 * keeps coinrightnow and its label current. Pressing withdraw runs checkusercoin, then
 * checknullvalue, then withdrawwith, each only if the previous check passed: balance above 2000,
 * all three fields filled, amount not above the balance. The request is pushed under
 * Payment_Request with status Pending. Only after that write succeeds does updatenewcoin subtract
 * the amount and return to MainActivity.
 */
package com.jalvonia.EarnMoney.Acitivties.ui.slideshow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvonia.EarnMoney.Acitivties.MainActivity;
import com.jalvonia.EarnMoney.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class SlideshowFragment extends Fragment {

    private Button withdraw;
    private EditText paymentamount,paymentway,paymentnumber;

    private DatabaseReference databaseReference;
    private FirebaseAuth firebaseAuth;
    String currentuser;
    /**
     * The requested amount as typed. It is kept in a field because updatenewcoin reads it after
     * the asynchronous save completes.
     */
    String payamm;

    private DatabaseReference earningref;
    private DatabaseReference minimumref;
    private DatabaseReference newref;
    /**
     * Latest Point value from checkcoin. It is 0 until the first snapshot arrives, which the 2000
     * check then rejects.
     */
    int coinrightnow;
    int minimumwithdraw;
    private TextView showtotalpoint;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slideshow, container, false);

        firebaseAuth=FirebaseAuth.getInstance();
        currentuser=firebaseAuth.getCurrentUser().getUid();
        databaseReference=FirebaseDatabase.getInstance().getReference().child("Users");
        earningref=FirebaseDatabase.getInstance().getReference().child("Users");
        newref=FirebaseDatabase.getInstance().getReference().child("Users");

        minimumref=FirebaseDatabase.getInstance().getReference();



        paymentamount=view.findViewById(R.id.payment_amount);
        paymentway=view.findViewById(R.id.payment_way);
        paymentnumber=view.findViewById(R.id.payment_number);
        withdraw=view.findViewById(R.id.withdraw);
        showtotalpoint=view.findViewById(R.id.showtotalscore);


        checkcoin();


        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkusercoin();
            }
        });


        return view ;
    }

    private void checkcoin() {

        // Fires once with the current value and again after every change, including the deduction
        // written by updatenewcoin.
        databaseReference.child(currentuser).child("Point").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if(snapshot.exists()){
                    // Point must hold a whole number, or parseInt throws.
                    coinrightnow=Integer.parseInt(snapshot.getValue().toString());

                    //set our coin
                    showtotalpoint.setText("Points: "+coinrightnow);


                }
                else{
                    // When the Point node is missing, coinrightnow keeps its previous value.
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void checkusercoin() {

        // The boundary is strict: a balance of exactly 2000 is refused, while 2001 proceeds.
        if (coinrightnow<=2000){

            Toast.makeText(getActivity(), "minimum withdraw 2000 point", Toast.LENGTH_SHORT).show();
        }

        else{
            checknullvalue();
        }
    }

    private void checknullvalue() {

          payamm = paymentamount.getText().toString();
        String way = paymentway.getText().toString();
        String number = paymentnumber.getText().toString();

        // Fields are checked in order and only the first problem is reported. The amount must then
        // parse as an int, so non-numeric text throws NumberFormatException. E.g. 500 against a
        // balance of 2500 passes, while 3000 is refused.
        if (payamm.isEmpty())
        {
            Toast.makeText(getActivity(), "Please Type payment amount", Toast.LENGTH_SHORT).show();
        }
        else if (way.isEmpty())
        {
            Toast.makeText(getActivity(), "Please type payment way ex bkash", Toast.LENGTH_SHORT).show();
        }
        else if (number.isEmpty())
        {
            Toast.makeText(getActivity(), "Please type payment number ", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.valueOf(payamm) > coinrightnow)
        {
            Toast.makeText(getActivity(), "You don't have enough points", Toast.LENGTH_SHORT).show();
        }
        else{

            withdrawwith(payamm,way,number);
        }
    }

    private void withdrawwith(String amount, String way, String number) {


        //map data to database
        HashMap<String,String> paymentrequest=new HashMap<>();
        // All values, the amount included, are stored as strings, and every new request starts as
        // Pending.
        paymentrequest.put("Payment_amount",amount);
        paymentrequest.put("Payment_way",way);
        paymentrequest.put("Payment_Number",number);
        paymentrequest.put("Payment_Status","Pending");



        // push() adds a child under a new unique key, so each request is kept as a separate entry
        // instead of overwriting the last one.
        earningref.child(currentuser).child("Payment_Request").push().setValue(paymentrequest).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Points are deducted only after the request is stored. On failure the balance is
                // unchanged and the exception text is toasted.
                if(task.isSuccessful()){

                    Toast.makeText(getActivity(), "You will get paid within 24 hours", Toast.LENGTH_SHORT).show();

                    //deduct the withdrawn points
                    updatenewcoin();
                }
                else {
                    Toast.makeText(getActivity(), ""+task.getException(), Toast.LENGTH_SHORT).show();
                }

            }
        });




    }

    private void updatenewcoin() {

        // Uses the balance at this moment, e.g. 2500 minus "500" writes 2000 to Point.
        int newcoin=coinrightnow-Integer.valueOf(payamm);
        earningref.child(currentuser).child("Point").setValue(newcoin);

        //return to main activity
        Intent mainintent=new Intent(getActivity(), MainActivity.class);
        startActivity(mainintent);
        // The fragment must still be attached, since getActivity() returns null after detaching
        // and finish() would then throw.
        getActivity().finish();

    }
}
