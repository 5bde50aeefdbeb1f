/*
 * Hashes a string with SHA-1 and formats the 20-byte digest as 40 lower-case hex characters.
 */
package com.zx.cy.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Util {

    /** Lower-case hex SHA-1 of the UTF-8 bytes of text. */
    public static String sha1Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two digits, high nibble first. Masking after the shift drops the
                // sign, so byte -1 (0xFF) gives "ff" and 0x0A gives "0a".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a digest every Java platform must provide, so this is not expected in
            // practice; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
