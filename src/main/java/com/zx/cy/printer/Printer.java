/*
 * Defines the operations every printer implementation must provide: a test print, receipts for
 * several kinds of data, duty and checkout printing, and a connection check.
 */
package com.zx.cy.printer;

import android.content.Context;

import com.zx.cy.bean.DutyData;
import com.zx.cy.bean.JoinTeamPrintData;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.TakeOutPrinter;
import com.zx.cy.bean.VipRechargePrintData;

public interface Printer {

    void printTest(Context context);

    void printTakeOut(Context context, TakeOutPrinter data);

    void printVipRecharge(Context context, VipRechargePrintData data);

    void printJoinTeam(Context context, JoinTeamPrintData.PrintData data);

    void printInfo(Context context, PrintInfo.PrintData data);

    void printDuty(Context context, DutyData data, int type);

    /**
     * Reports whether the printer is currently connected; the print methods do not return a result
     * of their own.
     */
    boolean isConnected();

    void printVipReceipt(Context context, VipRechargePrintData data);

    void printCheckout(Context context);
}
