/*
 * Shows the signed-in user's name, point total and list of payment requests, all read from
 * Users/<uid> in the Realtime Database. Two persistent listeners drive the screen: loadvalue fills
 * the name and coin labels, and the Payment_Request listener rebuilds requests. The adapter is
 * created with that same list object, and each rebuild clears and refills the list before calling
 * notifyDataSetChanged.
 */
package com.jalvonia.EarnMoney.Acitivties.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvonia.EarnMoney.C_Adapter.CustomAdapter;
import com.jalvonia.EarnMoney.Classes.Model;
import com.jalvonia.EarnMoney.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    RecyclerView recyclerView;
    FirebaseAuth firebaseAuth;

    //request
    private DatabaseReference databaseReference;
    String currentuser;
    private CustomAdapter customAdapter;
    private TextView username,usercoin;
    private DatabaseReference myref;


    private List<Model> requests;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view=inflater.inflate (R.layout.fragment_gallery, container, false);
        recyclerView=view.findViewById(R.id.recycller_view);
        //USERcurrent



        firebaseAuth=FirebaseAuth.getInstance();
         // Assumes a signed-in user; a null current user throws here.
         currentuser=firebaseAuth.getCurrentUser().getUid();
        databaseReference= FirebaseDatabase.getInstance().getReference().child("Users").child(currentuser);

        myref=FirebaseDatabase.getInstance().getReference().child("Users");


        username=view.findViewById(R.id.username_id);
        usercoin=view.findViewById(R.id.usercoin_id);



        // Must exist before CustomAdapter is created with it. Afterwards it is only cleared and
        // refilled, never replaced.
        requests = new ArrayList<>();

        //LOAD DATA
        loadvalue();



        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        customAdapter=new CustomAdapter(requests);
        recyclerView.setAdapter(customAdapter);

        databaseReference.child("Payment_Request").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // With no Payment_Request node the list is not touched, so it stays empty on first
                // load.
                if (dataSnapshot.exists()){

                    // Clearing first makes each snapshot replace the list. Without it, every
                    // change would append duplicate copies of all requests.
                    requests.clear();
                    for (DataSnapshot snapshot:dataSnapshot.getChildren()){
                        // Each push-keyed child is mapped into a Model by Firebase's class
                        // mapping.
                        Model model =snapshot.getValue(Model.class);

                        //add in list
                        requests.add(model);


                        customAdapter.notifyDataSetChanged();

                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });



        return view;
    }



    /**
     * Persistent listener on Users/<uid>, so the labels update whenever the name or points change,
     * e.g. after a reward or a withdrawal. Full_Name and Point must both exist, since a missing
     * child gives null and toString throws.
     */
    private void loadvalue() {



        myref.child(currentuser).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //getting value from database
                String showuser=dataSnapshot.child("Full_Name").getValue().toString();
                String showpoint=dataSnapshot.child("Point").getValue().toString();

                //set data setText
                username.setText(showuser);
                usercoin.setText("Coin: "+showpoint);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
