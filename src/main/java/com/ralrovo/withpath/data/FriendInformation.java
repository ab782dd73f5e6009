package com.ralrovo.withpath.data;

/**
 * One friend entry of FriendList / FriendInformationWrapper.
 */
public class FriendInformation {
    String nickname;

    public String getNickname() {
        return nickname;
    }
}
