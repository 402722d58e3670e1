/*
 * Response wrapper whose d field nests a message and a list of dealer levels; all of it is
 * read-only, and getD returns null until d is filled.
 */
package com.norteren.shanglv.data;

import com.norteren.shanglv.been.DealerLevel;

import java.util.ArrayList;

/**
 * dealerlevel 的回复：d 为 msg 与 levels
 */
public class DealerLevelData extends BaseData {
	private DealerLevels d;

	public DealerLevels getD() {
		return d;
	}

	public static class DealerLevels {
		private String msg;
		private ArrayList<DealerLevel> levels;

		public String getMsg() {
			return msg;
		}

		public ArrayList<DealerLevel> getLevels() {
			return levels;
		}
	}
}
