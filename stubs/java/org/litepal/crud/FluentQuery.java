// Stand-in for the LitePal ORM (org.litepal), which no registry serves: the query that
// LitePal.where(...) starts; conditions are a where-clause with ? placeholders and its values.
package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

public class FluentQuery {
    String[] mConditions;
    String mOrder;
    String mLimit;

    public FluentQuery(String[] conditions) {
        mConditions = conditions;
    }

    public FluentQuery order(String column) {
        mOrder = column;
        return this;
    }

    public FluentQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, mConditions, mOrder, mLimit);
    }

    /** There are no associations between the models, so eager loading reads the same rows. */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = LitePal.query(modelClass, mConditions, mOrder != null ? mOrder : "id asc", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = mOrder != null ? find(modelClass) : LitePal.query(modelClass, mConditions, "id desc", "1");
        return list.isEmpty() ? null : list.get(mOrder != null ? list.size() - 1 : 0);
    }

    public int count(Class<?> modelClass) {
        return LitePal.count(modelClass, mConditions);
    }
}
