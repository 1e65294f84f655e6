/*
 * Stand-in for the app's backend (see Backend.java): home page news and the message centre.
 * oa/news/list, oa/news/get, oa/wsmessageType/list, oa/wsmessage/typecount, oa/wsmessage/setRead.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {
    static void register(Backend b) {
        JsonArray news = b.seed("news"), types = b.seed("messagetypes"), messages = b.seed("messages");

        b.route("oa/news/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : news) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("context");
                list.add(item);
            }
            list.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            return Backend.ok(Map.of("newsList", list));
        });
        b.route("oa/news/get", r -> {
            JsonObject item = b.find(news, "id", r.get("id"));
            return item == null ? Backend.fail("新闻不存在") : Backend.ok(Map.of("news", item));
        });

        b.route("oa/wsmessageType/list", r -> Backend.ok(Map.of("types", types)));
        b.route("oa/wsmessage/typecount", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String type : String.valueOf(r.get("types")).split(",")) {
                if (type.isEmpty()) continue;
                List<JsonObject> mine = new ArrayList<>();
                int unread = 0;
                for (JsonElement e : Account.where(messages, "acceptUserId", r.get("acceptUserId"))) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("type").getAsString().equals(type)) continue;
                    mine.add(m);
                    if (m.get("ifRead").getAsString().equals("0")) unread++;
                }
                mine.sort(Comparator.comparing((JsonObject o) -> o.get("creatTime").getAsString()).reversed());
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("title", type);
                group.put("total", unread);
                group.put("messageList", mine);
                list.add(group);
            }
            return Backend.ok(Map.of("list", list));
        });
        b.route("oa/wsmessage/setRead", r -> {
            JsonObject m = b.find(messages, "id", r.get("id"));
            if (m == null) return Backend.fail("消息不存在");
            m.addProperty("ifRead", "1");
            return Backend.ok(null);
        });
    }
}
