/*
 * Stand-in for the app's backend (see Backend.java): equipment (equipment/*) and inspection bookings (review/*).
 * A stand-in, not the real server: equipment types, equipment and bookings live in memory, seeded from
 * stubs/backend/data/equipment.json (records tagged by "kind"). A booking is applied by a user (userId) and received
 * by the equipment's department (receiveDeptId): 未处理 -> 已撤回 (applicant), 未处理 -> 已处理 -> 爽约 / 已完成 (receiver).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Reviews {

    public static void register(Backend b) {
        JsonArray types = new JsonArray(), equipment = new JsonArray(), reviews = new JsonArray();
        for (JsonElement e : b.seed("equipment")) {
            JsonObject o = e.getAsJsonObject();
            String kind = o.remove("kind").getAsString();
            (kind.equals("type") ? types : kind.equals("equipment") ? equipment : reviews).add(o);
        }
        for (JsonElement e : reviews) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("inputTime", time(r.get("inputTime").getAsString()));
            fill(b, types, equipment, r);
        }

        b.route("equipment/type/list", r -> Backend.ok(Map.of("list", types)));

        b.route("equipment/equipmentInfo/getListInfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : equipment) {
                if (e.getAsJsonObject().get("typeId").getAsString().equals(r.get("typeId"))) list.add(info(b, types, e.getAsJsonObject()));
            }
            return Backend.ok(Map.of("equipmentList", list));
        });

        // one piece of equipment with its hospital, inspection items and times, for the booking form
        b.route("review/toReview", r -> {
            JsonObject eq = b.find(equipment, "id", r.get("equipmentId"));
            if (eq == null) return Backend.fail("设备不存在");
            JsonObject hospital = new JsonObject();
            hospital.add("address", b.find(b.hospitals, "id", eq.get("deptId").getAsString()).get("address"));
            JsonArray items = new JsonArray();
            for (JsonElement item : eq.getAsJsonArray("items")) {
                JsonObject i = item.getAsJsonObject().deepCopy();
                i.addProperty("isHide", false);
                items.add(i);
            }
            return Backend.ok(Map.of("equipment", info(b, types, eq), "hospital", hospital, "eInfotList", items,
                    "reviewTimeList", eq.get("times")));
        });

        b.route("review/save", r -> {
            if (b.find(equipment, "id", r.get("equipmentId")) == null) return Backend.fail("设备不存在");
            JsonObject v = new JsonObject();
            r.params.forEach(v::addProperty);
            String id = b.nextId();
            v.addProperty("id", id);
            v.addProperty("reviewCode", "YY" + new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + id);
            v.addProperty("reviewStatus", "未处理");
            v.addProperty("inputTime", System.currentTimeMillis());
            fill(b, types, equipment, v);
            reviews.add(v);
            return Backend.ok(Map.of("reviewCode", v.get("reviewCode").getAsString()));
        });

        // applyType 1: bookings userId applied; 2: bookings deptId receives; none: either.
        // reviewStatus 已申请 covers 未处理 and 已处理; newest first
        b.route("review/list", r -> {
            String applyType = r.get("applyType"), status = r.get("reviewStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : reviews) {
                JsonObject v = e.getAsJsonObject();
                boolean applied = v.get("userId").getAsString().equals(r.get("userId"));
                boolean received = v.get("receiveDeptId").getAsString().equals(r.get("deptId"));
                String s = v.get("reviewStatus").getAsString();
                if (("1".equals(applyType) ? applied : "2".equals(applyType) ? received : applied || received)
                        && (status == null || status.isEmpty() || s.equals(status)
                        || status.equals("已申请") && (s.equals("未处理") || s.equals("已处理")))) list.add(v.deepCopy());
            }
            list.sort(Comparator.comparingLong((JsonObject v) -> v.get("inputTime").getAsLong()).reversed());
            return Backend.ok(Map.of("reviewList", list));
        });

        b.route("review/action", r -> {
            JsonObject v = b.find(reviews, "id", r.get("id"));
            if (v == null) return Backend.fail("预约不存在");
            String to = r.get("reviewStatus"), from = v.get("reviewStatus").getAsString();
            String need = "已撤回".equals(to) || "已处理".equals(to) ? "未处理" : "爽约".equals(to) || "已完成".equals(to) ? "已处理" : null;
            if (need == null) return Backend.fail("不支持的状态");
            boolean side = "已撤回".equals(to) ? v.get("userId").getAsString().equals(r.get("userId"))
                    : v.get("receiveDeptId").getAsString().equals(r.get("deptId"));
            if (!side) return Backend.fail("已撤回".equals(to) ? "只有申请人可以撤回" : "只有接收科室可以操作");
            if (!from.equals(need)) return Backend.fail("当前状态不能改为" + to);
            v.addProperty("reviewStatus", to);
            return Backend.ok(null);
        });

        b.route("review/detail", r -> {
            JsonObject v = b.find(reviews, "id", r.get("id"));
            return v == null ? Backend.fail("预约不存在") : Backend.ok(Map.of("reviewInfo", v.deepCopy()));
        });
    }

    /** The equipment as the app's beans read it: id, equipmentType, hospital, inspectAddress. */
    private static JsonObject info(Backend b, JsonArray types, JsonObject eq) {
        JsonObject o = new JsonObject();
        o.add("id", eq.get("id"));
        o.add("equipmentType", b.find(types, "id", eq.get("typeId").getAsString()).get("equipmentType"));
        o.add("hospital", b.find(b.hospitals, "id", eq.get("deptId").getAsString()).get("name"));
        o.add("inspectAddress", eq.get("inspectAddress"));
        return o;
    }

    /** Fills the receiving department, equipment info, chosen items (rpIds) and missing patient fields. */
    private static void fill(Backend b, JsonArray types, JsonArray equipment, JsonObject v) {
        JsonObject eq = b.find(equipment, "id", v.get("equipmentId").getAsString());
        JsonObject info = info(b, types, eq);
        v.add("receiveDeptId", eq.get("deptId"));
        v.add("equipmentInfo", info);
        if (!v.has("reviewType")) v.add("reviewType", info.get("equipmentType"));
        JsonArray rpList = new JsonArray();
        double total = 0;
        List<String> ids = Arrays.asList(v.has("rpIds") ? v.get("rpIds").getAsString().split(",") : new String[0]);
        for (JsonElement item : eq.getAsJsonArray("items")) {
            if (ids.contains(item.getAsJsonObject().get("id").getAsString())) {
                rpList.add(item);
                total += item.getAsJsonObject().get("price").getAsDouble();
            }
        }
        v.add("rpList", rpList);
        if (!v.has("totalPrice")) v.addProperty("totalPrice", String.valueOf(total));
        JsonObject patient = v.has("patientId") ? b.find(b.patients, "id", v.get("patientId").getAsString()) : null;
        if (patient != null) {
            String[][] keys = {{"patinfoName", "name"}, {"patinfoSex", "sex"}, {"patinfoAge", "age"},
                    {"patinfoMobile", "mobile"}, {"patinfoIdcode", "idCode"}, {"patinfoImage", "headImage"}};
            for (String[] k : keys) if (!v.has(k[0])) v.addProperty(k[0], patient.get(k[1]).getAsString());
        }
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
