/*
 * Activity subclass whose layout id is 0 and whose initWidget does nothing.
 */
package com.ralrovo.withpath.activities.looks;

import com.ralrovo.withpath.base.WithPathActivity;

public class TopicActivity extends WithPathActivity
{
    @Override
    public int getLayoutId()
    {
        return 0;
    }

    @Override
    public void initWidget()
    {

    }
}
