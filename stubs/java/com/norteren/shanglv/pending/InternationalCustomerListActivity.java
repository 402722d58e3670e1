package com.norteren.shanglv;

import com.norteren.shanglv.data.PsgList;

import java.util.ArrayList;

/**
 * Compile-time stand-in, not a replacement: CostomerAdapter (issue 4) names this first-commit
 * screen, whose file still waits in the pom's exclude list for the international issue, and javac
 * would otherwise pull that file and all it needs into the build. It holds only the member that
 * CostomerAdapter calls, and nothing starts it. It lies in
 * pending/, outside its package's folder, so that the exclude line of the real file does not
 * leave it out as well. Delete this file when the real one is brought in.
 */
public class InternationalCustomerListActivity extends BaseActivity {

	public ArrayList<PsgList> getSelectedPsg() {
		return new ArrayList<PsgList>();
	}
}
