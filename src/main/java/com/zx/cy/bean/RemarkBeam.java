package com.zx.cy.bean;

import java.util.List;

/**
 * A category of dish remarks with its remarks.
 */
public class RemarkBeam {

    private String name;

    private List<Remark> remarkList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Remark> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<Remark> remarkList) {
        this.remarkList = remarkList;
    }

    /**
     * One remark; remarks are equal by name, so a remark parsed from text matches the loaded one.
     */
    public static class Remark {

        private String name;

        public Remark(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            return name != null ? name.equals(((Remark) o).name) : ((Remark) o).name == null;
        }

        @Override
        public int hashCode() {
            return name != null ? name.hashCode() : 0;
        }
    }
}
