/*
 * Persists the logged-in user's profile and a few single values in Android SharedPreferences and
 * reads them back. saveUserBean copies fields of the login reply into the "info" file and sets
 * flag to 1, or writes flag 0 when given null. queryUserBean rebuilds a UserTwoBean from those
 * keys only while flag is 1. Each remaining save and query pair shares one preference file and
 * key, so the names must stay in step on both sides. Every write is committed synchronously before
 * the method returns.
 */
package com.jalrevia.jiuxinyun.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevia.jiuxinyun.Beans.UserBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;

public class SPutils {
    public static void saveUserBean(Context context, UserBean userBean) {
        // Each field uses its own edit and commit, so each line writes to disk before the next. A
        // non-null userBean must have a non-null result map and user object, or these calls throw.
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        if (userBean != null) {
            sharedPreferences.edit().putString("sessionId", userBean.getResultMap().getSessionId()).commit();
            sharedPreferences.edit().putInt("userId", userBean.getResultMap().getUserDO().getId()).commit();
            sharedPreferences.edit().putString("userName", userBean.getResultMap().getUserDO().getUserName()).commit();
            sharedPreferences.edit().putString("userCode", userBean.getResultMap().getUserDO().getUserCode()).commit();
            // This key also exists in a separate preference file written by saveUserHeadImage;
            // updating that file does not change the value read here.
            sharedPreferences.edit().putString("userHeadImage", userBean.getResultMap().getUserDO().getHeadImage()).commit();
            // userPhone holds the mobile field and phone below holds the phone field; both are
            // kept.
            sharedPreferences.edit().putString("userPhone", userBean.getResultMap().getUserDO().getMobile()).commit();
            sharedPreferences.edit().putString("deptName", userBean.getResultMap().getUserDO().getDeptName()).commit();
            sharedPreferences.edit().putString("inPutTime", userBean.getResultMap().getUserDO().getInputTime()).commit();
            sharedPreferences.edit().putString("fkHospitalId", userBean.getResultMap().getUserDO().getFkHospitalId()).commit();
            // The type is stored as text by concatenation; for example, a type of 2 is saved as
            // "2", and queryUserBean passes that string straight to setType.
            sharedPreferences.edit().putString("type", userBean.getResultMap().getUserDO().getType() + "").commit();
            sharedPreferences.edit().putString("fkRoleName", userBean.getResultMap().getUserDO().getFkRoleName()).commit();
            sharedPreferences.edit().putString("hospitalName", userBean.getResultMap().getUserDO().getHospitalName()).commit();
            sharedPreferences.edit().putString("sectionName", userBean.getResultMap().getUserDO().getSectionName()).commit();
            sharedPreferences.edit().putString("phone",userBean.getResultMap().getUserDO().getPhone()).commit();
            sharedPreferences.edit().putInt("fkDeptId",userBean.getResultMap().getUserDO().getFkDeptId()).commit();
            sharedPreferences.edit().putString("fkSectionId",userBean.getResultMap().getUserDO().getFkSectionId()).commit();
            sharedPreferences.edit().putString("deptId",userBean.getResultMap().getUserDO().getDeptId()).commit();
            // flag is written after all fields, so if a getter throws part way, the previous flag
            // stays in place.
            sharedPreferences.edit().putInt("flag", 1).commit();
        } else {
            // Only the flag is reset; old field values stay in the file, but queryUserBean ignores
            // them while flag is 0.
            sharedPreferences.edit().putInt("flag", 0).commit();
        }
    }

    public static UserTwoBean queryUserBean(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("info", Context.MODE_PRIVATE);
        // A missing flag reads as 0, so a fresh install returns null.
        int flag = sharedPreferences.getInt("flag", 0);
        if (flag == 0) {
            return null;
        } else {
            int id = sharedPreferences.getInt("userId", 0);
            // A field saved as null reads back as the default "", because putString with null
            // removes the key; missing int keys read as 0.
            String sessionId = sharedPreferences.getString("sessionId", "");
            String userName = sharedPreferences.getString("userName", "");
            String userCode = sharedPreferences.getString("userCode", "");
            String headImage = sharedPreferences.getString("userHeadImage", "");
            String userPhone = sharedPreferences.getString("userPhone", "");
            String deptName = sharedPreferences.getString("deptName", "");
            // The key is spelled inPutTime on both save and read and must stay identical.
            String inputTime = sharedPreferences.getString("inPutTime", "");
            String fkHospitalId = sharedPreferences.getString("fkHospitalId", "");
            String fkRoleName = sharedPreferences.getString("fkRoleName", "");
            String hospitalName = sharedPreferences.getString("hospitalName", "");
            String sectionName =sharedPreferences.getString("sectionName", "");
            String phone = sharedPreferences.getString("phone","");
            String type =  sharedPreferences.getString("type",  "");
            String fkSectionId = sharedPreferences.getString("fkSectionId","");
            String deptId = sharedPreferences.getString("deptId","");
            int fkDeptId = sharedPreferences.getInt("fkDeptId",0);
            UserTwoBean user = new UserTwoBean();
            user.setSessionId(sessionId);
            user.setId(id);
            user.setUserName(userName);
            user.setUserCode(userCode);
            user.setHeadImage(headImage);
            user.setUserPhone(userPhone);
            user.setDeptName(deptName);
            user.setInputTime(inputTime);
            user.setFkHospitalId(fkHospitalId);
            user.setType(type);
            user.setFkRoleName(fkRoleName);
            user.setHospitalName(hospitalName);
            user.setSectionName(sectionName);
            user.setPhone(phone);
            user.setFkSectionId(fkSectionId);
            user.setFkDeptId(fkDeptId);
            user.setDeptId(deptId);
            return user;
        }
    }

    public static void saveUserNumber(Context context, String userNumber) {
        // Each single value lives in a preference file named after it, separate from "info".
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNumber", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("userNumber", userNumber).commit();
    }

    public static String queryUserNumber(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userNumber", Context.MODE_PRIVATE);
        // Returns "" when nothing has been stored.
        String userNumber = sharedPreferences.getString("userNumber", "");
        return userNumber;
    }

    public static void saveUserPass(Context context, String userPass) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userPass", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("userPass").commit();
    }

    public static String queryUserPass(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userPass", Context.MODE_PRIVATE);
        String userPass = sharedPreferences.getString("userPass", "");
        return userPass;
    }

    public static void saveImUserToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ImUserToken", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("token", token).commit();
    }

    public static String queryImUserToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ImUserToken", Context.MODE_PRIVATE);
        // Returns "" when no token has been stored, so an empty result means none is saved.
        String token = sharedPreferences.getString("token", "");
        return token;
    }

    public static void saveUserHeadImage(Context context, String headImageString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userHeadImage", Context.MODE_PRIVATE);
        // Writes only the standalone userHeadImage file, not the copy kept in "info" by
        // saveUserBean.
        sharedPreferences.edit().putString("userHeadImage", headImageString).commit();
    }

    public static String queryUserHeadImage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userHeadImage", Context.MODE_PRIVATE);
        String headImage = sharedPreferences.getString("userHeadImage", "");
        return headImage;
    }
}
