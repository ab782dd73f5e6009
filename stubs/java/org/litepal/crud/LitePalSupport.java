// Stand-in for the LitePal ORM (org.litepal), which no registry serves: the base class of every
// stored model. A model is one row of the table named after its class; see org.litepal.LitePal.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Value of the id column once the row is stored; 0 while it is not. */
    protected long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the row, or rewrites it when it is stored already. */
    public boolean save() {
        ContentValues values = LitePal.toValues(this);
        if (isSaved() && LitePal.db(getClass()).update(LitePal.table(getClass()), values, "id = ?",
                new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = LitePal.db(getClass()).insert(LitePal.table(getClass()), null, values);
        if (id > 0) {
            baseObjId = id;
        }
        return id > 0;
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int count = LitePal.db(getClass()).delete(LitePal.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }
}
