/*
 * Shows the cloud-image screen: a title bar with a back arrow over a WebView that opens a fixed
 * web page. initView looks up the views after setContentView, turns on JavaScript and DOM storage,
 * loads the page, sets zoom-to-fit and installs a client that keeps link navigation inside the
 * view. The back arrow finishes the activity.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;

/**
 * 云影像界面
 */

public class CareActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mLeftImg;
    private TextView mLeftText;
    private TextView mTitleText;
    private ImageView mRightImg;
    private TextView mRightText;
    private WebView mWbTest;
    private String url = "cloudimage.example";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        initView();
    }

    @Override
    protected void init() {

    }
    private void initView() {
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mRightImg = (ImageView) findViewById(R.id.iv_right);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mWbTest = (WebView) findViewById(R.id.wb_test);

        mLeftImg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("云影像");
        mLeftImg.setOnClickListener(this);
        WebSettings settings = mWbTest.getSettings();
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and only goes to the
        // network when nothing is cached, so an old copy of the page can be shown.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);	//开启DOM存储
        mWbTest.loadUrl("https://cloudimage.example/JXCloud/" );//打开链接

        // Wide viewport plus overview mode lay the page out at its own width and then zoom out to
        // fit the screen; setInitialScale(50) starts the view at 50 percent.
        mWbTest.getSettings().setUseWideViewPort(true);
        mWbTest.getSettings().setLoadWithOverviewMode(true);
        mWbTest.setInitialScale(50);

        mWbTest.setWebViewClient(new WebViewClient(){

            /*
              在当前WebView中打开链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every clicked link inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });


    }
    @Override
    public void onClick(View v) {
        // Only the back arrow has this listener set; other ids fall through with no action.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
