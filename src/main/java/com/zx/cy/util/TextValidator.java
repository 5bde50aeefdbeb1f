package com.zx.cy.util;

import android.text.TextUtils;

public class TextValidator {
	public static boolean isBlank(String value) {
		boolean b = false;
		if (value == null) {
			b = true;
		} else {
			// Whitespace-only strings count as blank, as does null.
			if ("".equals(value.trim())) {
				b = true;
			}
		}
		return b;
	}

	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	/**
	 * isPhoneNumber:手机号	 <br/>
	 *
	 */
	public static boolean isPhoneNumber(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		} else {
			// Accepts 11 digits starting with 1 and then a digit from 3 to 9, e.g. "13812345678".
			return value.matches("[1][3-9]\\d{9}");
		}
	}
}
