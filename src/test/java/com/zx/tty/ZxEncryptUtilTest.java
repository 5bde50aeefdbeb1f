/*
 * Pins ZxEncryptUtil's URL signature and AES and Sha1Util's hash to fixed expected outputs. Any
 * change to the algorithm, key handling or text encoding fails these tests.
 */
package com.zx.tty;

import com.zx.cy.util.Sha1Util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login crypto: url signature (SHA-1 + Base64), AES with the signature as key, password hash. */
public class ZxEncryptUtilTest {
    /**
     * Has the same length as the signUrl result checked below, so the AES test uses a key of the
     * shape signUrl returns.
     */
    private static final String SIGN = "8yzxXNYcEP6X2ttF5fHuMHqJOAI=";

    @Test
    public void signUrlIsBase64OfSha1AndIsChecked() {
        String url = "http://192.168.1.5:8080/jf/app/appLogin1461286619300";
        // expected value computed independently (python hashlib/base64)
        String sign = ZxEncryptUtil.signUrl(url, "KEY");
        assertEquals("HbpA0uK8OWCXTkDA1lEViYeZMuc=", sign);
        assertTrue(ZxEncryptUtil.checkUrlSign(sign, url, "KEY"));
        // The signature is bound to the key, so the same signature fails with another key.
        assertFalse(ZxEncryptUtil.checkUrlSign(sign, url, "OTHER"));
        // A null signature returns false rather than throwing.
        assertFalse(ZxEncryptUtil.checkUrlSign(null, url, "KEY"));
    }

    @Test
    public void encryptIsAesEcbAndDecryptGivesTheTextBack() {
        String plain = "b79a8a62a7595df134211cfa8997cbbd5c528031@12222290@864323020756640@1461286619300";
        String cipher = ZxEncryptUtil.encrypt(plain, SIGN);
        // AES-128/ECB/PKCS5 with the first 16 bytes of the signature, computed independently
        assertEquals("+k0XBahvbYmDoTM6tactCxhTfpLtVcsndd+kpcajaoyYPsOklti0r2HY2iWsPUhYw3U9rd4mDjit91412rN8UCorouk1e2Y1245eAG6xyrk=", cipher);
        assertEquals(plain, ZxEncryptUtil.decrypt(cipher, SIGN));

        String chinese = "张三@点菜@1";
        // The key is shorter than 16 bytes and the text has multi-byte characters, yet the round
        // trip must still give the text back.
        assertEquals(chinese, ZxEncryptUtil.decrypt(ZxEncryptUtil.encrypt(chinese, "short"), "short"));
    }

    @Test
    public void passwordHashIsLowerCaseSha1Hex() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Sha1Util.sha1Hex("abc"));
        assertEquals("27958f78cbf90f402851b4cedd6a49f54bdb3bba", Sha1Util.sha1Hex("13800000000@123456"));
    }
}
