/*
 * Empty activity subclass that adds nothing to MyActivity.
 */
package com.ralrovo.withpath.activities.looks;

import com.ralrovo.withpath.base.MyActivity;

public class SetVisibleActivity extends MyActivity {
}
