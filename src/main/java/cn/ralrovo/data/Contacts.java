/*
 * Immutable contact record with an id, a name and a phone number; only the name and phone can be
 * read back.
 */
package cn.ralrovo.data;

/**
 * 通讯录中的一个号码
 */
public class Contacts {

    private int id;
    private String name;
    private String phone;

    public Contacts(int id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
