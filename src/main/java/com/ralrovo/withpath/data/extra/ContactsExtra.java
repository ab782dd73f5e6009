package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.data.AddressBook;

/**
 * Row model for the phone contacts list: a letter header row (type 0) or a contact row (type 1).
 */
public class ContactsExtra {

    String letter;
    AddressBook addressBook;
    int type;

    public ContactsExtra(AddressBook addressBook) {
        this.addressBook = addressBook;
        this.type = 1;
    }

    public ContactsExtra(String letter) {
        this.letter = letter;
        this.type = 0;
    }

    public String getLetter() {
        return letter;
    }

    public AddressBook getAddressBook() {
        return addressBook;
    }

    public int getType() {
        return type;
    }
}
