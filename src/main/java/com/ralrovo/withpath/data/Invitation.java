package com.ralrovo.withpath.data;

/**
 * Payload of InvitationWrapper: the user's invitation (share) code.
 */
public class Invitation {
    String invitation;

    public String getInvitation() {
        return invitation;
    }
}
