/*
 * Same editor, but the ID type whose code is 0 is removed from the spinner. Changing the list from
 * super is fine because idTypes returns a new copy each time.
 */
package com.norteren.shanglv;

import com.norteren.shanglv.Common.IdType;

import java.util.List;

/**
 * 国际机票的乘机人编辑：同国内，但国际航班不收身份证
 */
public class ActivityInterNationalAirlineticketAddoreditPassengers extends
		ActivityInlandAirlineticketAddoreditPassengers {

	@Override
	protected List<String> idTypes() {
		List<String> types = super.idTypes();
		types.remove(IdType.IdType.get(0));
		return types;
	}
}
