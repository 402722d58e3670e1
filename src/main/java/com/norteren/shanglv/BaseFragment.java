/*
 * Gives fragments the same user key and URL manager that the base activities hold, read once when
 * the fragment is created.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.norteren.shanglv.http.UrlManager;
import com.norteren.shanglv.model.UserManager;

/**
 * BaseActivity 的成员，供碎片使用（应用的键与服务器地址）
 */
public class BaseFragment extends Fragment {
	protected String userKey;
	protected UrlManager serverResourcesManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment's onCreate runs after it is attached, so getActivity supplies the context
		// here. The UserManager is not kept once the two values are read.
		UserManager userManager = new UserManager(getActivity());
		serverResourcesManager = userManager.getServerResourcesManager();
		userKey = userManager.getUserKey();
	}
}
