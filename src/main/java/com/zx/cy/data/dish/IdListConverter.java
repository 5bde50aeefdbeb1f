package com.zx.cy.data.dish;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the comma-joined ids kept on a Dish (see RemoteDataSource.fillIds).
 */
public class IdListConverter {

    /** An empty list for null or "". */
    public static List<String> toIdList(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(ids.split(",")));
    }
}
