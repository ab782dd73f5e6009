/*
 * Receives room-label responses through the response-listener callback, but the handler ignores
 * every argument, so a response has no effect.
 */
package com.ralrovo.withpath.response;

import com.ralrovo.withpath.data.RoomLabelWrapper;
import com.ralrovo.withpath.request.OnResponseListener;

import java.util.List;

public class SelectRoomLabelResponse implements OnResponseListener<RoomLabelWrapper> {
    @Override
    public void onResponse(int responseStatus, RoomLabelWrapper data, List<RoomLabelWrapper> list, String message, String tpye, int result) {

    }
}
