/*
 * Wraps one static Gson for both directions; Gson instances are thread-safe, so any thread may
 * share this one.
 */
package com.velbevo.sns.game.data.base;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the game data layer.
 */
public class GoGson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Unchecked cast: a type that does not match T fails with ClassCastException where the result
     * is used, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T toClass(String json, Type type) {
        return (T) GSON.fromJson(json, type);
    }
}
