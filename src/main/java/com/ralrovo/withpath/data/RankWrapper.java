/*
 * Adds a Ret to BaseData, holding the caller's own RankItem in myself and a Rank page of other
 * entries in others.
 */
package com.ralrovo.withpath.data;

public class RankWrapper extends BaseData {
    Ret ret;

    public Ret getRet() {
        return ret;
    }

    public void setRet(Ret ret) {
        this.ret = ret;
    }

    /**
     * A static nested class, so a Ret can be created without a RankWrapper instance.
     */
    public static class Ret {
        RankItem myself;
        Rank others;

        public RankItem getMyself() {
            return myself;
        }

        public void setMyself(RankItem myself) {
            this.myself = myself;
        }

        public Rank getOthers() {
            return others;
        }

        public void setOthers(Rank others) {
            this.others = others;
        }
    }
}
