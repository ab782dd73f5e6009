package com.ralrovo.withpath.data;

/**
 * Payload of EncryptWrapper: a QR code's encrypted text, or the plain text decrypted from one.
 */
public class Encrypt {
    String encrypt;
    String decrypt;

    public String getEncrypt() {
        return encrypt;
    }

    public String getDecrypt() {
        return decrypt;
    }
}
