/*
 * Subclasses the JPush JCommonService without adding any behaviour.
 */
package com.jalrevia.jiuxinyun.Services;

import cn.jpush.android.service.JCommonService;

public class MyJupushService extends JCommonService{
}
