/*
 * Launches the gallery picker once and copies the chosen image into the cache directory. It then
 * decodes a reduced bitmap, replaces Bimp's selection with it and finishes. Any other outcome
 * finishes with the default cancelled result.
 */
package com.norteren.shanglv.photopic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从手机图库选一张图：存为本地文件放入 Bimp，以结果码 3 返回
 */
public class PicActivity extends Activity {
	/** 选图成功的结果码 */
	public static final int RESULT_PICKED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the picker is already running, so it is not launched a second time.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			// The millisecond timestamp gives each pick its own file name.
			File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Each side is read at a quarter, so a 4000x3000 photo decodes to 1000x750, one
				// sixteenth of the pixels.
				options.inSampleSize = 4;
				// Clearing first keeps exactly one entry in each list.
				Bimp.clearData();
				Bimp.drr.add(file.getPath());
				Bimp.bmp.add(BitmapFactory.decodeFile(file.getPath(), options));
				setResult(RESULT_PICKED);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		finish();
	}
}
