/*
 * Stand-in for the app's backend (see Backend.java): remote consultations, cons/applyInfo/*. A stand-in, not the
 * real server: consultations live in memory, seeded from stubs/backend/data/consultations.json.
 * conStatus: 1 待接收, 2 待会诊, 3 会诊中, 4 已完成, 5 已取消, 6 已拒绝.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

final class Consultations {
    private static final String[] STATE_NAMES = {"", "待接收", "待会诊", "会诊中", "已完成", "已取消", "已拒绝"};
    private static final String[] INT_IDS = {"applyDoctorId", "applySectionId", "applyHospitalId",
            "assignDoctorId", "assignSectionId", "assignHospitalId"};

    public static void register(Backend b) {
        JsonArray cons = b.seed("consultations");
        for (JsonElement e : cons) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("inputTime", time(text(c, "inputTime")));
            fill(b, c);
        }
        list(b, cons, "listToReceived", "1");
        list(b, cons, "listToCons", "2");
        list(b, cons, "doingList", "3");
        list(b, cons, "listFinished", "4");
        list(b, cons, "listCanceled", "5");
        list(b, cons, "listRejected", "6");

        b.route("cons/applyInfo/save", r -> {
            if (b.find(b.users, "id", r.get("assignDoctorId")) == null) return Backend.fail("会诊医生不存在");
            JsonObject c = new JsonObject();
            r.params.forEach((k, v) -> { if (!k.equals("file")) c.addProperty(k, v); });
            String id = b.nextId();
            c.addProperty("id", id);
            c.addProperty("applyNo", "HZ" + new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + id);
            c.addProperty("conStatus", "1");
            c.addProperty("inputTime", System.currentTimeMillis());
            c.add("images", r.get("file") == null ? new JsonArray() : JsonParser.parseString(r.get("file")).getAsJsonArray());
            fill(b, c);
            cons.add(c);
            return Backend.ok(Map.of("applyInfo", c.deepCopy()));
        });

        b.route("cons/applyInfo/get", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            if (c == null) {
                Map<String, Object> m = Backend.fail("会诊申请不存在");
                m.put("resultMap", Map.of());
                return m;
            }
            JsonArray images = new JsonArray();
            for (JsonElement url : c.getAsJsonArray("images")) {
                JsonObject img = new JsonObject();
                img.add("imgUrl", url);
                images.add(img);
            }
            return Backend.ok(Map.of("applyInfo", c.deepCopy(), "applyImageList", images));
        });

        // accept (待接收 -> 待会诊) and start (待会诊 -> 会诊中), by the assigned doctor only
        b.route("cons/applyInfo/updateAdoptState", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            if (c == null) return Backend.fail("会诊申请不存在");
            if (!text(c, "assignDoctorId").equals(r.get("operatorUser"))) return Backend.fail("只有会诊医生可以操作");
            String state = text(c, "conStatus");
            if (!state.equals("1") && !state.equals("2")) return Backend.fail("当前状态不能操作");
            setState(c, state.equals("1") ? "2" : "3");
            return Backend.ok(null);
        });

        b.route("cons/applyInfo/createTeam", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (c == null || !text(c, "conStatus").equals("3")) {
                m.put("code", c == null ? "404" : "403");
                return m;
            }
            if (!c.has("teamId")) c.addProperty("teamId", b.nextId());
            m.put("code", "200");
            m.put("tid", text(c, "teamId"));
            return m;
        });

        b.route("cons/applyInfo/update", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            if (c == null) return Backend.fail("会诊申请不存在");
            c.addProperty("conObjective", r.get("conObjective"));
            return Backend.ok(null);
        });

        b.route("cons/applyInfo/updateFinishState", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            if (c == null) return Backend.fail("会诊申请不存在");
            String op = r.get("operatorUser");
            if (!text(c, "applyDoctorId").equals(op) && !text(c, "assignDoctorId").equals(op)) return Backend.fail("只有会诊双方医生可以操作");
            if (!text(c, "conStatus").equals("3")) return Backend.fail("当前状态不能结束会诊");
            setState(c, "4");
            return Backend.ok(null);
        });

        b.route("cons/applyInfo/removeTeam", r -> {
            JsonObject c = b.find(cons, "id", r.get("id"));
            boolean found = c != null && c.has("teamId") && text(c, "teamId").equals(r.get("teamId"));
            if (found) c.remove("teamId");
            return Map.of("code", found ? 200 : 404);
        });
    }

    /** A list of one state, filtered by applyDoctorId, assignDoctorId or doctorId (either side) when given. */
    private static void list(Backend b, JsonArray cons, String path, String state) {
        b.route("cons/applyInfo/" + path, r -> {
            String doctor = r.get("doctorId");
            JsonArray rows = new JsonArray();
            for (JsonElement e : cons) {
                JsonObject c = e.getAsJsonObject();
                if (text(c, "conStatus").equals(state) && is(c, "applyDoctorId", r.get("applyDoctorId"))
                        && is(c, "assignDoctorId", r.get("assignDoctorId"))
                        && (is(c, "applyDoctorId", doctor) || is(c, "assignDoctorId", doctor))) rows.add(c.deepCopy());
            }
            return Backend.ok(Map.of("total", rows.size(), "applyInfoList", rows));
        });
    }

    /** Fills names and missing ids from the applying doctor, the assigned doctor and the patient. */
    private static void fill(Backend b, JsonObject c) {
        JsonObject apply = b.find(b.users, "id", text(c, "applyDoctorId"));
        JsonObject assign = b.find(b.users, "id", text(c, "assignDoctorId"));
        JsonObject patient = b.find(b.patients, "id", text(c, "patientId"));
        put(c, "applyDoctorName", apply, "userName");
        put(c, "applyDoctorCode", apply, "userCode");
        put(c, "applyTelephone", apply, "mobile");
        put(c, "applyHospitalId", apply, "fkHospitalId");
        put(c, "applySectionId", apply, "fkSectionId");
        put(c, "assignDoctorName", assign, "userName");
        put(c, "assignHospitalId", assign, "fkHospitalId");
        put(c, "assignSectionId", assign, "fkSectionId");
        put(c, "patientName", patient, "name");
        put(c, "sex", patient, "sex");
        put(c, "age", patient, "age");
        put(c, "patientTelephone", patient, "mobile");
        put(c, "patientIdNumber", patient, "idCode");
        put(c, "headImage", patient, "headImage");
        for (String k : INT_IDS) if (c.has(k) && text(c, k).matches("\\d+")) c.addProperty(k, c.get(k).getAsInt());
        put(c, "applyHospitalName", b.find(b.hospitals, "id", text(c, "applyHospitalId")), "name");
        put(c, "applySectionName", b.find(b.sections, "id", text(c, "applySectionId")), "name");
        put(c, "assignHospitalName", b.find(b.hospitals, "id", text(c, "assignHospitalId")), "name");
        put(c, "assignSectionName", b.find(b.sections, "id", text(c, "assignSectionId")), "name");
        if (c.has("age")) c.addProperty("age", text(c, "age"));
        c.addProperty("isDeleted", 0);
        setState(c, text(c, "conStatus"));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static void setState(JsonObject c, String state) {
        c.addProperty("conStatus", state);
        c.addProperty("conStatusName", STATE_NAMES[Integer.parseInt(state)]);
    }

    private static void put(JsonObject c, String key, JsonObject from, String fromKey) {
        if (!c.has(key) && from != null && from.has(fromKey)) c.add(key, from.get(fromKey));
    }

    private static boolean is(JsonObject c, String key, String value) {
        return value == null || value.isEmpty() || text(c, key).equals(value);
    }

    private static String text(JsonObject c, String key) {
        return c.has(key) && !c.get(key).isJsonNull() ? c.get(key).getAsString() : "";
    }
}
