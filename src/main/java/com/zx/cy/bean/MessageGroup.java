package com.zx.cy.bean;

/**
 * The message group of a table (jf/app/tables/getMsggroup/{id}); no caller reads its fields yet.
 */
public class MessageGroup {
}
