/*
 * Builds List<type> with TypeToken, as erasure leaves no List<T> class.
 */
package com.ralrotro.two.box;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class JsonUtils {

    static <T> List<T> fromJsonArray(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
