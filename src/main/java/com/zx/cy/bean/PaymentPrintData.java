/*
 * Wraps a PrintInfo.PrintData with a copy count, with the same field layout as PaymentOrder but
 * holding print data instead of an Order.
 */
package com.zx.cy.bean;

// 此类用于打印支付单 普通打印实体找的PrintData
public class PaymentPrintData {

	private int printCopies;

	private PrintInfo.PrintData order;

	public PrintInfo.PrintData getOrder() {
		return order;
	}

	public void setOrder(PrintInfo.PrintData order) {
		this.order = order;
	}

	public int getPrintCopies() {
		return printCopies;
	}

	public void setPrintCopies(int printCopies) {
		this.printCopies = printCopies;
	}
}
