package com.norteren.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Server replacement, distributors: dealerlevel (the distributor levels of the site asked for,
 * from the data file, with the site's default one marked IsDefault "1").
 */
class DealerActions {

	DealerActions(final StubServer server) {
		server.on("dealerlevel", request -> {
			String siteid = request.json().getString("siteid");
			JSONArray levels = new JSONArray();
			for (Object o : server.data("dealer").getJSONArray("levels")) {
				JSONObject level = (JSONObject) ((JSONObject) o).clone();
				if (level.remove("siteid").equals(siteid)) {
					levels.add(level);
				}
			}
			return StubServer.ok(new JSONObject().fluentPut("msg", "").fluentPut("levels", levels));
		});
	}
}
