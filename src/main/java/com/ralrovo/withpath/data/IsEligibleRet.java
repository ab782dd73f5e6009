package com.ralrovo.withpath.data;

/**
 * Payload of IsEligibleWrapper: whether the user may apply (status).
 */
public class IsEligibleRet {
    String status;

    public String getStatus() {
        return status;
    }
}
