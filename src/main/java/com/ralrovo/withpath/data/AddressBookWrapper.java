/*
 * Carries a List of AddressBook entries in ret alongside the code, message, time and page fields
 * inherited from BaseData2.
 */
package com.ralrovo.withpath.data;

import java.util.List;

public class AddressBookWrapper extends BaseData2 {
    List<AddressBook> ret;

    public List<AddressBook> getRet() {
        return ret;
    }

    public void setRet(List<AddressBook> ret) {
        this.ret = ret;
    }
}
