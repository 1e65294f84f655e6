/*
 * Inflates the fragment_received layout without a parent and returns it, keeping a reference in
 * view.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.view.View;

import com.jalrevia.jiuxinyun.R;

public class ReceivedFragment extends BaseFragment{

    private View view;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_received,null);
        return view;
    }
}
