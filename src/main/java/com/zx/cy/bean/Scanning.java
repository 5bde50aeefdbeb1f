package com.zx.cy.bean;

import java.io.Serializable;

/**
 * Reply to a dish-up scan; the screen only needs to know that it arrived, so no field is read.
 */
public class Scanning implements Serializable {
}
