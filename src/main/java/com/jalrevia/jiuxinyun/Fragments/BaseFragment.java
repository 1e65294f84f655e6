/*
 * Base class for fragments that builds each view through the abstract initView and calls LoadData
 * once the view exists and the fragment is visible to the user. When the visibility hint is
 * already true at onViewCreated, it is called there; otherwise setUserVisibleHint calls it later.
 * initData runs after the host activity is created.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 加载数据使用懒加载方式
 */
public abstract class BaseFragment extends Fragment {

    public Activity mActivity;

    public boolean isPrepared = false;
    /**
     * 定义一个私有的布尔型变量以判断用户是否是第一次可见
     */
    private boolean isVisible;
    protected boolean isVisable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before onCreateView, so subclasses can use mActivity inside initView.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getUserVisibleHint()) {
            LoadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips hints that arrive before the view exists; isVisible stops repeat
        // calls once LoadData has run.
        if (getView() != null && isVisibleToUser && !isVisible) {
            LoadData();
        }
    }

    /**
     * 主要是用于用户可见时的状态
     */
    public void LoadData() {
        // Subclasses that override this must call super, or the flag stays false and every later
        // visible hint calls LoadData again.
        isVisible = true;
    }

    public void initData() {
    }

    /**
     * 创建视图
     */
    public abstract View initView();

}
