/*
 * Inflates the fragment_send layout without attaching it to the container and returns it as the
 * fragment's view, with no further setup.
 */
package com.jalvonia.EarnMoney.Acitivties.ui.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvonia.EarnMoney.R;

public class SendFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_send, container, false);
    }
}
