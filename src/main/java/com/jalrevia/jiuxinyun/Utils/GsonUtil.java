package com.jalrevia.jiuxinyun.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Parses a server answer. A body that is not JSON, such as an error page, gives null as an empty body does, so the
 * caller takes the branch it has for a missing answer.
 */
public class GsonUtil {
    public static <T> T fromJson(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
