package com.ralrovo.withpath.activities.im2;

import com.ralrovo.withpath.data.RelationshipWrapper;
import com.ralrovo.withpath.data.persist.FriendPersist;
import com.ralrovo.withpath.data.persist.FriendPersistHelper;
import com.ralrovo.withpath.request.FriendRequest;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

/**
 * Private chat screen that titles the action bar with the peer mFid's nickname, taken from the
 * local friend cache when present. The server is asked only when no cache entry exists.
 */
public class ChatActivity extends BaseChatActivity {
    FriendRequest mFriendRequest = new FriendRequest();

    @Override
    public void refreshTargetBaseInfo() {
        FriendPersist friendPersist = FriendPersistHelper.findFriendCache(mFid);
        if (friendPersist != null) {
            setActionBar(friendPersist.getNickName());
        } else {
            mFriendRequest.queryFriendsInfoForGroup(mFid, new OnResponseListener<RelationshipWrapper>() {
                @Override
                public void onResponse(int status, RelationshipWrapper resp, List<RelationshipWrapper> results, String msg, String error, int code) {
                    // On failure no title is set.
                    if (status == SUCCESS) {
                        setActionBar(resp.getRet().getNickName());
                    }
                }
            });
        }
    }
}
