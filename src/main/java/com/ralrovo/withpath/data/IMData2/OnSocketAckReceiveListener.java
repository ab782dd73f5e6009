package com.ralrovo.withpath.data.IMData2;

public interface OnSocketAckReceiveListener  {
     /**
      * oid and id are supplied together with the ack and the command it answers.
      */
     void onSocketAckReceive(IMAck ack, String oid, String id, int cmd);
}
