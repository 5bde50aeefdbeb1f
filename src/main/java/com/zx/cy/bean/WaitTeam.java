/*
 * Represents the waiting queue for one table type: the table type's id and name, an int wait count
 * and a list of Curcalllist entries. The nested Curcalllist holds per-entry call counters and call
 * times, head counts, a status, take-number details and primary-key name/value data. Neither class
 * contains logic, so callers must handle any ordering, counting or matching between wait_number
 * and the list.
 */
package com.zx.cy.bean;

import java.util.List;

public class WaitTeam {
    private String table_type_ids;
    /**
     * This wait_number is an int, but the field with the same name inside Curcalllist is a String.
     * Comparing the two requires parsing.
     */
    private int wait_number;
    /**
     * Null until it is set. The getter returns the stored list reference as it is, so callers that
     * iterate it should check for null.
     */
    private List<Curcalllist> curcalllist;
    private String table_type;

    public String getTable_type() {
        return table_type;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }

    public String getTable_type_ids() {
        return table_type_ids;
    }

    public void setTable_type_ids(String table_type_ids) {
        this.table_type_ids = table_type_ids;
    }

    public int getWait_number() {
        return wait_number;
    }

    public void setWait_number(int wait_number) {
        this.wait_number = wait_number;
    }

    public List<Curcalllist> getCurcalllist() {
        return curcalllist;
    }

    public void setCurcalllist(List<Curcalllist> curcalllist) {
        this.curcalllist = curcalllist;
    }

    /**
     * Declared static, so instances can be created without an enclosing WaitTeam object.
     */
    public static class Curcalllist {
        /**
         * callcount0 to callcount2 are independent ints. The matching call times, calltime0 and
         * calltime1, are kept as unparsed Strings.
         */
        private int callcount0;
        private int callcount1;
        private int callcount2;
        private String calltime0;
        private int delay;
        private String ids;
        private int number_of_eater;
        private int number_of_waiting;

        public int getCallcount0() {
            return callcount0;
        }

        public void setCallcount0(int callcount0) {
            this.callcount0 = callcount0;
        }

        public int getCallcount1() {
            return callcount1;
        }

        public void setCallcount1(int callcount1) {
            this.callcount1 = callcount1;
        }

        public int getCallcount2() {
            return callcount2;
        }

        public void setCallcount2(int callcount2) {
            this.callcount2 = callcount2;
        }

        public String getCalltime0() {
            return calltime0;
        }

        public void setCalltime0(String calltime0) {
            this.calltime0 = calltime0;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getNumber_of_eater() {
            return number_of_eater;
        }

        public void setNumber_of_eater(int number_of_eater) {
            this.number_of_eater = number_of_eater;
        }

        public int getNumber_of_waiting() {
            return number_of_waiting;
        }

        public void setNumber_of_waiting(int number_of_waiting) {
            this.number_of_waiting = number_of_waiting;
        }

        /**
         * The accessor names capitalize the leading p: the pKNameStr field has getPKNameStr. Code
         * that derives property names from getters therefore sees PKNameStr, PKValue, PKNameArr
         * and PKValueList rather than the field names.
         */
        public String getPKNameStr() {
            return pKNameStr;
        }

        public void setPKNameStr(String pKNameStr) {
            this.pKNameStr = pKNameStr;
        }

        public String getPKValue() {
            return pKValue;
        }

        public void setPKValue(String pKValue) {
            this.pKValue = pKValue;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTable_type() {
            return table_type;
        }

        public void setTable_type(String table_type) {
            this.table_type = table_type;
        }

        public String getTabletype_ids() {
            return tabletype_ids;
        }

        public void setTabletype_ids(String tabletype_ids) {
            this.tabletype_ids = tabletype_ids;
        }

        public String getTake_name() {
            return take_name;
        }

        public void setTake_name(String take_name) {
            this.take_name = take_name;
        }

        public String getTake_time() {
            return take_time;
        }

        public void setTake_time(String take_time) {
            this.take_time = take_time;
        }

        public String getTake_type() {
            return take_type;
        }

        public void setTake_type(String take_type) {
            this.take_type = take_type;
        }

        public String getUser_ids() {
            return user_ids;
        }

        public void setUser_ids(String user_ids) {
            this.user_ids = user_ids;
        }

        /**
         * Returns a String, unlike WaitTeam.getWait_number, which returns an int.
         */
        public String getWait_number() {
            return wait_number;
        }

        public void setWait_number(String wait_number) {
            this.wait_number = wait_number;
        }

        /**
         * These fields are declared after the methods that use them. Java allows this, and their
         * position does not affect access from the accessors above.
         */
        private String pKNameStr;
        private String pKValue;
        private int status;
        private String table_type;
        private String tabletype_ids;
        private String take_name;
        private String take_time;
        private String take_type;
        private String user_ids;
        private String wait_number;

        public String getCalltime1() {
            return calltime1;
        }

        public void setCalltime1(String calltime1) {
            this.calltime1 = calltime1;
        }

        private String calltime1;

        /**
         * pKNameArr and pKValueList sit beside the single-string pKNameStr and pKValue. The
         * setters store the given list reference without copying it.
         */
        public List<String> getPKNameArr() {
            return pKNameArr;
        }

        public void setPKNameArr(List<String> pKNameArr) {
            this.pKNameArr = pKNameArr;
        }

        public List<String> getPKValueList() {
            return pKValueList;
        }

        public void setPKValueList(List<String> pKValueList) {
            this.pKValueList = pKValueList;
        }

        private List<String> pKNameArr;
        private List<String> pKValueList;
    }
}
