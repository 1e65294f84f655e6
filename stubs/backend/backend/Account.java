/*
 * Stand-in for the app's backend (see Backend.java): sign-in, account, shared lists and uploads.
 * sys/user/*, sys/appVersion/get, sys/hospital/list, sys/section/list, oa/patinfo/list, common/uploadImage(s).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Account {
    /** Fields of a user record that the server keeps to itself. */
    private static final String[] PRIVATE = {"account", "password", "accid", "token"};
    /**
     * The version that sys/appVersion/get returns is fixed here rather than following any
     * published release, so each android request gets this same value.
     */
    private static final String ANDROID_VERSION = "1"; // the manifest's versionCode

    static void register(Backend b) {
        Map<String, String> sessions = new HashMap<>(); // sessionId -> user id
        Set<String> verified = new HashSet<>();         // phones whose SMS code was checked

        b.route("sys/user/checkLoginIn", r -> {
            JsonObject user = b.find(b.users, "account", r.get("userCode"));
            if (user == null) return Backend.fail("账号不存在");
            if (!user.get("password").getAsString().equals(r.get("pwd"))) return Backend.fail("密码错误");
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, user.get("id").getAsString());
            return Backend.ok(Map.of("sessionId", sessionId, "userDO", profile(user)));
        });
        b.route("sys/user/refreshToken", r -> {
            JsonObject user = b.find(b.users, "accid", r.get("accid"));
            if (user == null) return Map.of("code", 414, "desc", "accid不存在");
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return Map.of("code", 200, "info", Map.of("accid", user.get("accid").getAsString(), "token", user.get("token").getAsString()));
        });
        b.route("sys/user/smsSend", r -> {
            if (b.find(b.users, "account", r.get("userCode")) == null) return Backend.fail("该手机号未注册");
            b.sendSms(r.get("userCode"));
            return Backend.ok(null);
        });
        b.route("sys/user/verifySmscode", r -> {
            String code = b.smsCodes.get(String.valueOf(r.get("userCode")));
            if (code == null || !code.equals(r.get("smsCode"))) return Backend.fail("验证码错误");
            b.smsCodes.remove(r.get("userCode"));
            verified.add(r.get("userCode"));
            return Backend.ok(null);
        });
        b.route("sys/user/forgetPassword", r -> {
            JsonObject user = b.find(b.users, "account", r.get("userCode"));
            if (user == null || !verified.remove(r.get("userCode"))) return Backend.fail("请先验证手机号");
            user.addProperty("password", r.get("newPassword"));
            return Backend.ok(null);
        });
        b.route("sys/user/updatePwd", r -> {
            JsonObject user = b.find(b.users, "id", r.get("id"));
            if (user == null) return Backend.fail("用户不存在");
            if (r.get("password") != null && !user.get("password").getAsString().equals(r.get("password"))) {
                return Backend.fail("旧密码错误");
            }
            user.addProperty("password", r.get("newPassword"));
            return Backend.ok(null);
        });
        b.route("sys/appVersion/get", r -> "android".equals(r.get("type"))
                ? Backend.ok(Map.of("appVersion", Map.of("type", "android", "version", ANDROID_VERSION)))
                : Backend.fail("暂无版本信息"));
        b.route("sys/user/uploadHeadImage", r -> {
            JsonObject user = b.find(b.users, "id", r.get("id"));
            List<byte[]> file = r.files.get("file");
            if (user == null || file == null) return Backend.fail("上传失败");
            String url = b.saveFile(file.get(0), "head" + r.get("id") + ".png");
            user.addProperty("headImage", url);
            return Backend.ok(Map.of("url", url));
        });

        b.route("common/uploadImage", r -> {
            List<String> urls = saveAll(b, r);
            return urls.isEmpty() ? Backend.fail("没有上传的图片") : Backend.ok(Map.of("imageUrl", urls.get(0)));
        });
        b.route("common/uploadImages", r -> {
            List<String> urls = saveAll(b, r);
            return urls.isEmpty() ? Backend.fail("没有上传的图片") : Backend.ok(Map.of("imageUrl", urls));
        });

        b.route("sys/hospital/list", r -> Backend.ok(Map.of("hospitalList", b.hospitals)));
        b.route("sys/section/list", r -> Backend.ok(Map.of("sectionList", where(b.sections, "fkHospitalId", r.get("fkHospitalId")))));
        b.route("sys/user/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement u : where(b.users, "fkSectionId", r.get("fkSectionId"))) list.add(profile(u.getAsJsonObject()));
            return Backend.ok(Map.of("userList", list));
        });
        b.route("oa/patinfo/list", r -> {
            JsonObject user = b.find(b.users, "id", sessions.get(String.valueOf(r.get("sessionId"))));
            if (user == null) return Backend.fail("登录已失效，请重新登录");
            return Backend.ok(Map.of("patinfoList", where(b.patients, "fkHospitalId", user.get("fkHospitalId").getAsString())));
        });
    }

    /** The user as the app sees it: the record without the sign-in secrets. */
    static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        for (String k : PRIVATE) p.remove(k);
        return p;
    }

    /** Records whose key, as a string, equals value. */
    static JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    private static List<String> saveAll(Backend b, Backend.Req r) {
        List<String> urls = new ArrayList<>();
        for (List<byte[]> part : r.files.values()) {
            for (byte[] data : part) urls.add(b.saveFile(data, "image.jpg"));
        }
        return urls;
    }
}
