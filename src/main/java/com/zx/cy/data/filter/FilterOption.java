/*
 * Filter choice with a key and a display label; ALL is a shared preset with both fields set to
 * "ALL".
 */
package com.zx.cy.data.filter;

public class FilterOption {

    public static final FilterOption ALL = new FilterOption();

    static {
        ALL.key = "ALL";
        ALL.label = "ALL";
    }

    public String key;
    public String label;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FilterOption that = (FilterOption) o;

        // Only key counts: labels are ignored, and two null keys compare equal.
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
