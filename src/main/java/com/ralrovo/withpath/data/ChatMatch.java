/*
 * Plain holder for one ChatMatch: three String ids, a records count, two timestamps, a cancel flag
 * and a head string, with getters and setters that pass values straight through.
 */
package com.ralrovo.withpath.data;

public class ChatMatch {

        private String id;
        private String uid;
        private String fid;

        /**
         * A primitive int, so it is 0 when never set.
         */
        private int records;
        /**
         * A boxed Long, unlike the int fields, so this field and matchingTime can be null;
         * assigning a null result of getCreateTime or getMatchingTime to a long throws
         * NullPointerException.
         */
        private Long createTime;
        private Long matchingTime;
        /**
         * A flag stored as an int, so setIsCancel accepts any value, and nothing here restricts it
         * to 0 or 1.
         */
        private int isCancel;

        private String head;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public int getRecords() {
            return records;
        }

        public void setRecords(int records) {
            this.records = records;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getMatchingTime() {
            return matchingTime;
        }

        public void setMatchingTime(Long matchingTime) {
            this.matchingTime = matchingTime;
        }

        public int getIsCancel() {
            return isCancel;
        }

        public void setIsCancel(int isCancel) {
            this.isCancel = isCancel;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }
}
