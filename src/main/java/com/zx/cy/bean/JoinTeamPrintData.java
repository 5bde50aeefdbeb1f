/*
 * Wraps one PrintData that holds values for a printout: diner count, QR text, table type, take
 * time and type, taker name, ticket number and waiting count. Both classes are plain data holders
 * with getters and setters and no logic.
 */
package com.zx.cy.bean;

public class JoinTeamPrintData {

    /**
     * Null until setPrintData is called, so callers must check it before reading its fields.
     */
    private PrintData printData;

    public PrintData getPrintData() {
        return printData;
    }

    public void setPrintData(PrintData printData) {
        this.printData = printData;
    }

    /**
     * Declared static, so a PrintData can be created and filled on its own without an outer
     * instance.
     */
    public static class PrintData {

        /**
         * The two int counts default to 0 and the string fields to null until set.
         */
        private int eaterNum;
        private String qrInfo;
        private String tableType;
        private String takeTime;
        private String takeType;
        private String takerName;
        private String ticketNum;
        private int waitNum;

        public int getEaterNum() {
            return eaterNum;
        }

        public void setEaterNum(int eaterNum) {
            this.eaterNum = eaterNum;
        }

        public String getQrInfo() {
            return qrInfo;
        }

        public void setQrInfo(String qrInfo) {
            this.qrInfo = qrInfo;
        }

        public String getTableType() {
            return tableType;
        }

        public void setTableType(String tableType) {
            this.tableType = tableType;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public String getTakeType() {
            return takeType;
        }

        public void setTakeType(String takeType) {
            this.takeType = takeType;
        }

        public String getTakerName() {
            return takerName;
        }

        public void setTakerName(String takerName) {
            this.takerName = takerName;
        }

        public String getTicketNum() {
            return ticketNum;
        }

        public void setTicketNum(String ticketNum) {
            this.ticketNum = ticketNum;
        }

        public int getWaitNum() {
            return waitNum;
        }

        public void setWaitNum(int waitNum) {
            this.waitNum = waitNum;
        }
    }
}
