/*
 * A TextWatcher whose three callbacks do nothing, so a subclass overrides only the one it needs.
 */
package com.norteren.shanglv.textlistener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入监听：三个回调都为空，按需覆盖
 */
public class DefindTextChangeListener implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
