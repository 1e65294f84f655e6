/*
 * Compresses an image with Luban and reports the outcome through a PicCompressCallBack. When the
 * first result is still larger than the requested size in KB, it runs a second Luban pass. The
 * callback must be set on the shared instance before getCompressPic, since the first pass's start
 * event calls it. The second pass reports success or failure but no new start.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.content.Context;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicCompressUtil {
    private static PicCompressUtil mInstance;
    private 	 PicCompressCallBack picCompressCallBack;
    public  static Context context;
     /**
      * Lazily creates one shared instance; the callback set last applies to every caller.
      */
     public static PicCompressUtil newInstance(){
         if (mInstance==null)
             mInstance = new PicCompressUtil();
         return mInstance;
     }
     public PicCompressUtil setPicCompressCallBack(PicCompressCallBack picCompressCallBack) {
         this.picCompressCallBack = picCompressCallBack;
         return this;
     }
    public void getCompressPic(Context context, File file, final int compressLevel){
        Luban.with(context)
                .load(file)
                .ignoreBy(compressLevel)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    	picCompressCallBack.onCompressStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Size is counted in whole KB by integer division. With compressLevel 200,
                        // a result of 256000 bytes (256000 / 1024 = 250) goes to a second pass,
                        // while 205000 bytes gives 200 and is accepted.
                        if (file.length() / 1024 <= compressLevel) {
                        	picCompressCallBack.onCompressSucc(file) ;;
                        } else { //压缩后仍大于compressLevel(KB),再压缩一次
                            reCompressFile(context, file, compressLevel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        picCompressCallBack.onCompressFailed();
                    }
                }).launch();
    }

    /**
     * 压缩后仍大于compressLevel(KB),再压缩一次
     * @param file
     */
    private void reCompressFile(Context context, File file, int compressLevel) {
        Luban.with(context)
                .load(file)
                .ignoreBy(compressLevel)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The second pass delivers its file whatever its size, so at most two
                        // passes run.
                        picCompressCallBack.onCompressSucc(file) ;
                    }

                    @Override
                    public void onError(Throwable e) {
                        picCompressCallBack.onCompressFailed();
                    }
                }).launch();
    }
}
