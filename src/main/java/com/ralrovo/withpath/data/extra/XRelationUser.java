package com.ralrovo.withpath.data.extra;

import com.ralrovo.withpath.data.SimpleUser;

import java.util.List;

/**
 * One row of the relation dialog: what the users have in common, and those users.
 */
public class XRelationUser {

    String content;
    List<SimpleUser> simpleUsers;

    public XRelationUser(String content, List<SimpleUser> simpleUsers) {
        this.content = content;
        this.simpleUsers = simpleUsers;
    }

    public String getContent() {
        return content;
    }

    public List<SimpleUser> getSimpleUsers() {
        return simpleUsers;
    }
}
