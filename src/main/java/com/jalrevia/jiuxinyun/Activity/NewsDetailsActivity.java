/*
 * Shows one news article. initView reads the article id from the "newsDetailsUrlId" intent extra,
 * fetches that article with a GET request, and renders its HTML body in a WebView. The only other
 * interaction is the back arrow, which finishes the screen.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.jalrevia.jiuxinyun.Beans.NewsDetailsBean;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function:新闻详情
 */
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private WebView mNewsDetailsWeb;//新闻详情
    private String url = "https://cloud.example/wsApi/oa/news/get";//新闻详情网址
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
    }

    private void initView() {
        mNewsDetailsWeb = findViewById(R.id.wv_newsDetails);//新闻详情网页
        mLeftText = findViewById(R.id.tv_left_text);//左侧文字
        mLeftImg = findViewById(R.id.iv_left);//左侧图片
        mTitleText = findViewById(R.id.tv_title);//标题文字
        mRightText = findViewById(R.id.tv_right_Text);
        mRightImg = findViewById(R.id.iv_right);
        mLeftText.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("详情");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);
        // The launching screen must pass the article id under this key; it is sent as the "id"
        // query parameter.
        String newsDetailsUrlId = getIntent().getStringExtra("newsDetailsUrlId");
        OkhttpUtil okhttpUtil = OkhttpUtil.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("id", newsDetailsUrlId);
        okhttpUtil.getDataAsynFromNet(url, map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final NewsDetailsBean newsDetailsBean = GsonUtil.fromJson(response.body().string(), NewsDetailsBean.class);
                // Only status "1" gets rendered. Any other status, a body that is not JSON or a null
                // bean leaves the page blank with no message; a failed call shows a network error.
                if (newsDetailsBean != null) {
                    if (newsDetailsBean.getStatus().equals("1")) {
                        // The WebView must be touched on the UI thread, while this callback
                        // arrives from the network layer.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String data = newsDetailsBean.getResultMap().getNews().getContext();
                                // Adds an inline style to every image tag, so "<img src=..."
                                // becomes "<img style='max-width:100%;height:auto;' src=...";
                                // images then shrink to the WebView width and keep their aspect
                                // ratio.
                                data = data.replace("<img", "<img style='max-width:100%;height:auto;'");
                                // With a null base URL the page loads as about:blank, so only
                                // absolute image and link URLs in the content resolve.
                                mNewsDetailsWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                                Log.i("newsDetailsBean", newsDetailsBean.getResultMap().getNews().getContext());
                            }
                        });
                    }
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(NewsDetailsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void init() {

    }
}
