/*
 * Implements Printer with a printer that is never connected: isConnected always returns false, and
 * every print method returns without doing anything, whatever its context or data, so callers get
 * no output and no error either.
 */
package com.zx.cy.printer

import android.content.Context
import com.zx.cy.bean.DutyData
import com.zx.cy.bean.JoinTeamPrintData
import com.zx.cy.bean.PrintInfo
import com.zx.cy.bean.TakeOutPrinter
import com.zx.cy.bean.VipRechargePrintData

class ServiceImpl : Printer{

    override fun isConnected(): Boolean {
        return false
    }

    override fun printInfo(context: Context?, data: PrintInfo.PrintData?) {
    }

    override fun printJoinTeam(context: Context?, data: JoinTeamPrintData.PrintData?) {
    }

    override fun printDuty(context: Context?, data: DutyData?, version: Int) {
    }


    override fun printCheckout(context: Context?) {
    }

    override fun printVipRecharge(context: Context?, data: VipRechargePrintData?) {
    }

    override fun printVipReceipt(context: Context?, data: VipRechargePrintData?) {
    }

    override fun printTakeOut(context: Context?, data: TakeOutPrinter?) {
    }

    override fun printTest(context: Context?) {
    }
}
