/*
 * Gives a fixed set of R.id values and the CircleImageView styleable array a second home in the
 * nested Id and Styleable classes, so each constant equals its R counterpart; the private
 * constructor means the holder is never instantiated.
 */
package com.zx.menu;

/**
 * Aliases of R's ids and styleables for code that names them through ViewIds.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final class Id {
        public static final int tb = R.id.tb;
        public static final int username = R.id.username;
        public static final int confirm = R.id.confirm;
        public static final int old_password = R.id.old_password;
        public static final int new_password = R.id.new_password;
        public static final int new_password_confirm = R.id.new_password_confirm;
    }

    public static final class Styleable {
        // attrs: 0 = civ_border_color, 1 = civ_border_width
        public static final int[] CircleImageView = R.styleable.CircleImageView;
    }
}
