/*
 * Uploads one image file plus an id as a multipart form POST and keeps the parsed reply in a
 * static field. Each upload method builds a fresh client with ServerConfig.SERVER, sends the file
 * under form part "file" with the given name and the id under "id", and blocks until the reply
 * arrives. It stores a Gson-parsed bean only when the status is 2xx. Callers read the result
 * through the matching getter after the upload returns, so each field is shared by every caller in
 * the process.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.util.Log;

import com.google.gson.Gson;
import com.jalrevia.jiuxinyun.Beans.HeadImageBean;
import com.jalrevia.jiuxinyun.Beans.UpLoadHeadImgBean;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkUtils {
    /**
     * Result of the last senfOkhttpRequest call; null after a failed or non-2xx call.
     */
    private static UpLoadHeadImgBean upLoadHeadImgBeans;
    private static HeadImageBean headImagesBean;
    public static void senfOkhttpRequest(String url, File file, String id,String typeName){
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerConfig.SERVER).build();
        RequestBody body = RequestBody.create( MediaType.parse( "image/png" ), file );
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",typeName,body)
                .addFormDataPart("id",id)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Cleared first so a failed or non-2xx upload leaves null rather than the previous call's
        // result.
        upLoadHeadImgBeans = null;
        try {
            // execute() runs synchronously on the calling thread, so on Android this must be
            // called off the main thread.
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            // The body is read before the status check so that error replies are logged too.
            if(response.isSuccessful()){
               upLoadHeadImgBeans = new Gson().fromJson(responseData,UpLoadHeadImgBean.class);
            }
            Log.i("返回",responseData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //患者端用户头像
    public static void setPatientHeadImageRequest(String url,File file,String id,String typeName){
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerConfig.SERVER).build();
        RequestBody body = RequestBody.create( MediaType.parse( "image/png" ), file );
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file",typeName,body)
                .addFormDataPart("id",id)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        headImagesBean = null;
        try {
            Response response = client.newCall(request).execute();
            String responseData = response.body().string();
            if(response.isSuccessful()){
                headImagesBean = new Gson().fromJson(responseData,HeadImageBean.class);
            }
            Log.i("返回",responseData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static UpLoadHeadImgBean getUpLoadHeadImgBean(){
        return upLoadHeadImgBeans;
    }
    public static HeadImageBean getHeadImageBean(){
        return headImagesBean;
    }
}
