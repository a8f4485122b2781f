package com.pelmenex.device_module.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /** The list in json, or an empty list when json is null. */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = json == null ? null : new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        return list == null ? new ArrayList<T>() : list;
    }
}
