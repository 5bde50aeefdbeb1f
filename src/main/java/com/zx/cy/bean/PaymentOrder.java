/*
 * Pairs an Order with the number of copies to print for it, both as plain fields that callers set
 * and read.
 */
package com.zx.cy.bean;

public class PaymentOrder {

	private int printCopies; // 打印联数

	public int getPrintCopies() {
		return printCopies;
	}

	public void setPrintCopies(int printCopies) {
		this.printCopies = printCopies;
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	private Order order;

}
