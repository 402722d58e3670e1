/*
 * Sends one signed dealerlevel request on create. When the handler receives the parsed
 * DealerLevelData, it rebuilds the level list with one inflated row per level, or shows the
 * server's message on failure.
 */
package com.norteren.shanglv;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.shanglv.been.DealerLevel;
import com.norteren.shanglv.data.DealerLevelData;
import com.norteren.shanglv.http.HttpContance;
import com.norteren.shanglv.http.HttpResults;
import com.norteren.shanglv.utilTool.CustomToast;

/**
 * 分销商：标题来自 DISPLAY_TYPENAME_STRING，列出分销商等级，标出默认等级
 */
public class ActivityClientManage extends BaseActivity {
	private static final int DEALER_LEVEL = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_client_manage);
		((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("DISPLAY_TYPENAME_STRING"));
		findViewById(R.id.back_imgbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The JSON parameter is built by string concatenation, and the same string is signed, so
		// the text sent and the text signed must stay identical.
		String str = "{\"userid\":\"" + getUserManager().getUserid() + "\",\"siteid\":\""
				+ getUserManager().getSiteid() + "\"}";
		String url = HttpContance.getInstance().getBaseurl("dealerlevel") + "str=" + str + "&sign="
				+ getUserManager().getSign("dealerlevel", str);
		// The reply reaches handler with what set to DEALER_LEVEL. The handler does not check
		// what, because this is the only request sent.
		new HttpResults(this, handler, true, "").getData(url, 1, new DealerLevelData(), null, DEALER_LEVEL);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DealerLevelData result = (DealerLevelData) msg.obj;
			if (!result.isSuccess()) {
				CustomToast.createToast().showToast(ActivityClientManage.this, result.getD().getMsg());
				return;
			}
			LinearLayout ll_level = (LinearLayout) findViewById(R.id.ll_level);
			// Clearing first means a repeated reply replaces the rows instead of adding
			// duplicates.
			ll_level.removeAllViews();
			for (DealerLevel level : result.getD().getLevels()) {
				View row = View.inflate(ActivityClientManage.this, R.layout.item_dealer_level, null);
				((TextView) row.findViewById(R.id.tv_level_name)).setText(level.getLevalName());
				// Only an isDefault of exactly "1" shows the default marker; any other value,
				// including null, hides it.
				row.findViewById(R.id.tv_level_default)
						.setVisibility("1".equals(level.getIsDefault()) ? View.VISIBLE : View.GONE);
				ll_level.addView(row);
			}
		}
	};
}
