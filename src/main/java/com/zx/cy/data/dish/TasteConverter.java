package com.zx.cy.data.dish;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores a dish's taste list as JSON text in the Dish table.
 */
public class TasteConverter {
    private static final Gson GSON = new Gson();

    public static String toJson(List<String> tastes) {
        return tastes == null ? null : GSON.toJson(tastes);
    }

    /** null for a null or empty column. */
    public static List<String> fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
