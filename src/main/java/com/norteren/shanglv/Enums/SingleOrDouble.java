package com.norteren.shanglv.Enums;

/**
 * 单程 还是 往返
 *
 */
public enum SingleOrDouble {
	/**
	 * A round trip uses two constants, one for each leg.
	 */
	singleWay,      //单程
	doubleWayGo,    //往返去
	doubleWayBack;  //往返回
}
