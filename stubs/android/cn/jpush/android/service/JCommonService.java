// Stand-in for the JPush Android client's cn.jpush.android.service.JCommonService (the push client is not
// served): the base of the app's MyJupushService, which overrides nothing. It offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
