/*
 * Reads a whole image file and returns its bytes as one Base64 line.
 */
package com.norteren.shanglv.utilTool;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImgHelper {

	/**
	 * 图片文件的内容，Base64 编码（不换行）
	 */
	public static String encodeImage(String path) throws IOException {
		File file = new File(path);
		// The array is sized from the file length up front. readFully throws EOFException if the
		// file ends sooner, and the finally block closes the stream either way.
		byte[] bytes = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(bytes);
		} finally {
			in.close();
		}
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
