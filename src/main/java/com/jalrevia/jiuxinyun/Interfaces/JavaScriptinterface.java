package com.jalrevia.jiuxinyun.Interfaces;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalrevia.jiuxinyun.Utils.ToastUtil;

public class JavaScriptinterface {

    Context context;
    WebView webView;

    public JavaScriptinterface(Context context,WebView webView){
        this.context=context;
        this.webView=webView;
    }

    /**
     * Shows a fixed toast, then steps the WebView back one history entry. Page script calls this on
     * the WebView's bridge thread, so both run on the WebView's UI thread.
     */
    @JavascriptInterface
    public void GoBack(){
        webView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(context,"12321321");
                webView.goBack();
            }
        });
    }
}
