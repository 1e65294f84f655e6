package com.jalrevia.jiuxinyun.Fragments;

/**
 * 已撤销，我接收的: the withdrawn reviews that the current user's department receives (applyType "2"),
 * listed as the apply side lists its own.
 */
public class RescindedReceiveFragment extends RescindedApplyFragment {
    {
        applyType = "2";
    }
}
