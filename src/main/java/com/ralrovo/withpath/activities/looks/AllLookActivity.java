/*
 * Hosts a look list screen: launch() puts a force-refresh flag in a bundle, onCreate reads it back
 * from the intent and hands it to a LookFragment placed in the container, and pressing back opens
 * MainActivity instead of the default back handling.
 */
package com.ralrovo.withpath.activities.looks;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.ralrovo.helpers.ActivityHelper;

import com.ralrovo.withpath.MainActivity;
import com.ralrovo.withpath.R;
import com.ralrovo.withpath.base.MyActivity;
import com.ralrovo.withpath.base.MyApplication;
import com.ralrovo.withpath.fragments.LookFragment;

public class AllLookActivity extends MyActivity {
	/**
	 * False both by default here and when the intent carries no "forceRefresh" extra.
	 */
	boolean isForceRefresh = false;

	public static void launch() {
		AllLookActivity.launch(false);
	}
	public static void launch(boolean isForceRefresh) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("forceRefresh", isForceRefresh);
		ActivityHelper.changeActivity(MyApplication.getContext(), bundle, AllLookActivity.class);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isForceRefresh = getIntent().getBooleanExtra("forceRefresh", false);
		setContentView(R.layout.activity_all_look);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, LookFragment.newInstance(isForceRefresh), "LookFragment").commit();
	}

	@Override
	public void onBackPressed() {
		MainActivity.launch();
	}
}
