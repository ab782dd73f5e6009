package com.ralrovo.withpath.data;

/**
 * Payload of LotteryAddressWrapper: where a lottery prize is sent.
 */
public class LotteryAddress {
    String name;
    String phone;
    String address;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
