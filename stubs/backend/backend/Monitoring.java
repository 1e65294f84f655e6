/*
 * Stand-in for the app's backend (see Backend.java): safety monitoring (oa/equipment/*), patrol records
 * (oa/patrolrecords/*) and image reports (img/browse/*). A stand-in, not the real server: devices, patrol records and
 * exams live in memory, seeded from stubs/backend/data/monitoring.json (records tagged by "kind").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Monitoring {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static void register(Backend b) {
        JsonArray devices = new JsonArray(), records = new JsonArray(), exams = new JsonArray();
        for (JsonElement e : b.seed("monitoring")) {
            JsonObject o = e.getAsJsonObject();
            String kind = o.remove("kind").getAsString();
            for (String k : new String[]{"lastTime", "inputTime", "eventTime"}) {
                if (o.has(k)) o.addProperty(k, time(o.get(k).getAsString(), "yyyy-MM-dd HH:mm"));
            }
            (kind.equals("device") ? devices : kind.equals("patrol") ? records : exams).add(o);
        }

        // a doctor's monitored devices: isReceive "1" online / "0" offline, lastTime within the days
        // lastStartTime..lastEndTime, comprehensive a keyword in the patient's name, address, phone or id card or the device number
        b.route("oa/equipment/getByUserIdData", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : devices) {
                JsonObject d = e.getAsJsonObject();
                JsonObject patient = patientUser(b, d.get("patientId").getAsString());
                long last = d.get("lastTime").getAsLong();
                if (d.get("doctorId").getAsString().equals(r.get("userId"))
                        && (empty(r.get("isReceive")) || d.get("status").getAsString().equals(r.get("isReceive")))
                        && (empty(r.get("lastStartTime")) || last >= time(r.get("lastStartTime"), "yyyy-MM-dd"))
                        && (empty(r.get("lastEndTime")) || last < time(r.get("lastEndTime"), "yyyy-MM-dd") + DAY)
                        && matches(r.get("comprehensive"), patient, d.get("equipmentNumber").getAsString())) {
                    JsonObject equipment = new JsonObject();
                    equipment.add("status", d.get("status"));
                    equipment.add("equipmentNumber", d.get("equipmentNumber"));
                    equipment.add("equipmentChannel", d.get("equipmentChannel"));
                    equipment.add("equipmentUserId", d.get("patientId"));
                    equipment.add("patientUser", patient);
                    JsonObject row = new JsonObject();
                    row.add("equipmentId", d.get("equipmentId"));
                    row.addProperty("lastTime", last);
                    row.add("equipment", equipment);
                    list.add(row);
                }
            }
            return Backend.ok(Map.of("equipmentPerList", list));
        });

        // the EZviz access token: a new one once the last has expired (7 days, as EZviz tokens)
        JsonObject yingshi = new JsonObject();
        b.route("oa/equipment/getYingshiToken", r -> {
            if (!yingshi.has("expireTime") || yingshi.get("expireTime").getAsLong() < System.currentTimeMillis()) {
                yingshi.addProperty("accessToken", "at." + UUID.randomUUID().toString().replace("-", ""));
                yingshi.addProperty("expireTime", System.currentTimeMillis() + 7 * DAY);
            }
            return Backend.ok(Map.of("yingshi", yingshi.deepCopy()));
        });

        // the doctor opened the device's camera now
        b.route("oa/equipment/upEquipmentLastTime", r -> {
            for (JsonElement e : devices) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("equipmentId").getAsString().equals(r.get("equipmentId")) && d.get("doctorId").getAsString().equals(r.get("userId"))) {
                    d.addProperty("lastTime", System.currentTimeMillis());
                    return Backend.ok(null);
                }
            }
            return Backend.fail("设备不存在");
        });

        // a doctor's patrol records, newest first; inputTime / eventTime a day "yyyy-MM-dd", comprehensive a keyword
        // in the patient's name, address, phone or id card or the note
        b.route("oa/patrolrecords/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : records) {
                JsonObject p = e.getAsJsonObject();
                JsonObject user = patientUser(b, p.get("fkUserId").getAsString());
                if (p.get("fkDoctorId").getAsString().equals(r.get("fkDoctorId")) && onDay(p, "inputTime", r.get("inputTime"))
                        && onDay(p, "eventTime", r.get("eventTime")) && matches(r.get("comprehensive"), user, p.get("note").getAsString())) {
                    JsonObject row = p.deepCopy();
                    row.add("user", user);
                    list.add(row);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject p) -> p.get("inputTime").getAsLong()).reversed());
            return Backend.ok(Map.of("patrolRecordsServiceList", list));
        });

        b.route("oa/patrolrecords/save", r -> {
            if (b.find(b.patients, "id", r.get("fkUserId")) == null) return Backend.fail("患者不存在");
            JsonObject p = new JsonObject();
            p.addProperty("id", b.nextId());
            p.addProperty("fkDoctorId", r.get("fkDoctorId"));
            p.addProperty("fkUserId", r.get("fkUserId"));
            p.addProperty("eventTime", time(r.get("eventTime"), "yyyy-MM-dd HH:mm"));
            p.addProperty("inputTime", System.currentTimeMillis());
            p.addProperty("note", r.get("note"));
            p.addProperty("urls", r.get("urls"));
            records.add(p);
            return Backend.ok(null);
        });

        // resultData is the JSON array of the exam's reports, as a string; no examID is resultCode 0
        b.route("img/browse/getExamInfoByExamID", r -> {
            JsonArray reports = new JsonArray();
            for (JsonElement e : exams) {
                if (e.getAsJsonObject().get("examID").getAsString().equals(r.get("examID"))) reports.add(e.getAsJsonObject().get("report"));
            }
            return Map.of("resultCode", empty(r.get("examID")) ? 0 : 1, "resultData", reports.toString());
        });
    }

    /** The patient as the app's beans read it (name, sex, age, address, headImage, idCode, mobile). */
    private static JsonObject patientUser(Backend b, String id) {
        JsonObject p = b.find(b.patients, "id", id).deepCopy();
        p.addProperty("age", p.get("age").getAsString());
        return p;
    }

    private static boolean matches(String keyword, JsonObject patient, String other) {
        if (empty(keyword)) return true;
        for (String k : new String[]{"name", "address", "mobile", "idCode"}) {
            if (patient.has(k) && patient.get(k).getAsString().contains(keyword)) return true;
        }
        return other.contains(keyword);
    }

    private static boolean onDay(JsonObject o, String key, String day) {
        if (empty(day)) return true;
        long start = time(day, "yyyy-MM-dd"), t = o.get(key).getAsLong();
        return t >= start && t < start + DAY;
    }

    private static long time(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
