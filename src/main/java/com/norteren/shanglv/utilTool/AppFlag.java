package com.norteren.shanglv.utilTool;

import android.widget.RadioGroup;
import android.widget.TabHost;

import com.norteren.shanglv.R;

/**
 * Static holder that links the bottom RadioGroup to the TabHost. Both must be set before changeTab
 * runs, or the getters return null.
 */
public class AppFlag {
	
	private static TabHost tabHost;

	private static RadioGroup radioGroup;

	public static int tagId = 1;
	
	
	public static TabHost getTabHost() {
		return tabHost;
	}


	public static void setTabHost(TabHost tabHost) {
		AppFlag.tabHost = tabHost;
	}

	public static RadioGroup getRadioGroup() {
		return radioGroup;
	}

	public static void setRadioGroup(RadioGroup radioGroup) {
		AppFlag.radioGroup = radioGroup;
	}
	
	/**
	 * 此方法用来 切换底部栏
	 * 
	 * @param tabID
	 *            底部栏升序排列
	 */
	public static void changeTab(int tabID) {
		// Tab IDs 1 to 4 map to the tags HOME, KEFU, ORDER and WODE, as the buttons are named in
		// MainActivity. Any other value changes nothing, including tagId.
		if (tabID == 1) {
			getRadioGroup().check(R.id.radioButton1);
			getTabHost().setCurrentTabByTag("HOME");
			tagId = 1;
		}
		if (tabID == 2) {
			getRadioGroup().check(R.id.radioButton2);
			getTabHost().setCurrentTabByTag("KEFU");
			tagId = 2;
		}
		if (tabID == 3) {
			getRadioGroup().check(R.id.radioButton3);
			getTabHost().setCurrentTabByTag("ORDER");
			tagId = 3;
		}
		if (tabID == 4) {
			getRadioGroup().check(R.id.radioButton4);
			getTabHost().setCurrentTabByTag("WODE");
			tagId = 4;
		}
	}
	
	
}
