package com.ralrovo.withpath.jobs.extras;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrovo.withpath.R;
import com.ralrovo.withpath.StandIn;
import com.ralrovo.withpath.activities.im2.BaseChatActivity;
import com.ralrovo.withpath.data.IMData2.IMMessage;
import com.ralrovo.withpath.helper.SocketDataHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the chat-bubble tests: a received message stored as the IM engine stores it, and its chat opened. */
final class Chats {
    private Chats() {
    }

    /** Stores the received message as the IM engine does and opens its chat as the app's launch does. */
    static <T extends BaseChatActivity> T open(IMMessage message, int chatType, Class<T> type) {
        new SocketDataHelper().saveMessage(message, false, (result, saved) -> { });
        BaseChatActivity.launch(message.getWho(), chatType, type);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The chat's bubble of its newest message. */
    static View newest(BaseChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler);
        StandIn.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
