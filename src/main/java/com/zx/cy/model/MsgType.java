/*
 * Numbers the message kinds. toString() yields the index as text, so a type can be compared with,
 * or stored as, MessageInfo's type string; name() still gives the constant's name.
 */
package com.zx.cy.model;

/**
 * Message types; a message's type field holds the index as text (toString()).
 */
public enum MsgType {
    COMMON(1), ORDER(2), PAY(3), SERVICE(4), TEAM(5), OTHER(6);

    private final int index;

    MsgType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /** The type with this index; OTHER for an unknown index. */
    public static MsgType parse(int index) {
        // Example: parse(3) gives PAY, while parse(0) or parse(9) finds no match and gives OTHER,
        // the same result as parse(6).
        for (MsgType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        return OTHER;
    }

    @Override
    public String toString() {
        return String.valueOf(index);
    }
}
