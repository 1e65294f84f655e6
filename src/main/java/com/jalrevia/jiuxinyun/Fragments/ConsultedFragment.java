/*
 * Inflates fragment_consulted and returns it as this fragment's view, with no data loading,
 * adapter or listeners.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.view.View;

import com.jalrevia.jiuxinyun.R;

public class ConsultedFragment extends BaseFragment {
    private View view;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_consulted, null);
        return view;
    }
}
