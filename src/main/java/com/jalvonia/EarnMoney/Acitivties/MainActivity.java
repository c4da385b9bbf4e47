/*
 * Home screen whose four buttons share one click handler: the task button launches
 * WebLoadActivity, and each of the others swaps a freshly built fragment into the container view,
 * so no fragment state survives between presses.
 */
package com.jalvonia.EarnMoney.Acitivties;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvonia.EarnMoney.Acitivties.ui.gallery.GalleryFragment;
import com.jalvonia.EarnMoney.Acitivties.ui.send.SendFragment;
import com.jalvonia.EarnMoney.Acitivties.ui.slideshow.SlideshowFragment;
import com.jalvonia.EarnMoney.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // All four buttons share this activity as their listener, so onClick tells them apart only
        // by view id.
        findViewById(R.id.task_id).setOnClickListener(this);
        findViewById(R.id.withdraw_id).setOnClickListener(this);
        findViewById(R.id.history_id).setOnClickListener(this);
        findViewById(R.id.send_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.task_id){
            //the task screen shows the task's name
            Intent taskintent=new Intent(MainActivity.this,WebLoadActivity.class);
            taskintent.putExtra("taskone","Watch for 30 seconds");
            startActivity(taskintent);
        }
        else if (v.getId()==R.id.withdraw_id){
            showfragment(new SlideshowFragment());
        }
        else if (v.getId()==R.id.history_id){
            showfragment(new GalleryFragment());
        }
        else {
            showfragment(new SendFragment());
        }
    }

    private void showfragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so repeated clicks never stack
        // fragments. commit is scheduled rather than run at once, which is why the tests idle the
        // main looper before checking.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_id, fragment).commit();
    }
}
