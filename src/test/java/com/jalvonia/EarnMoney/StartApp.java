package com.jalvonia.EarnMoney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonia.EarnMoney.Acitivties.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's example, the host's part only: launches MainActivity in Robolectric
// (on stubs/database.json) and prints the texts on its screen.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    /**
     * Depth-first walk that prints every TextView's text, Buttons included, in layout order; other
     * views only lead on to their children.
     */
    private void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // The ViewGroup test sits in the loop condition, so leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
