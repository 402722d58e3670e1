package com.norteren.shanglv.utilTool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * sharapreference保存数据工具类 保存的文件名称。 默认都是只能在此项目可以访问的都是如果 如果存入对象，请将类
 * 实现Serializable接口
 * 
 */
public class SharedPreferencesUtil {
	/**
	 * FileName and type apply to every method here except setObject and getObject. Those two take
	 * their own file name and always use MODE_PRIVATE.
	 */
	String FileName = "jikesharepreference";// 配置文件名称
	int type = Context.MODE_PRIVATE;
	Context context;

	/**
	 * 使用默认的Preferences文件名和操作模式为只能被本应用程序读写的构造器
	 * 
	 * @param context
	 *            context 上下文对象
	 */
	public SharedPreferencesUtil(Context context) {
		this.context = context;
	}

	/**
	 * 设置Preferences文件名
	 * 
	 * @param fileName
	 *            设置Preferences文件名
	 */
	public void setFileName(String fileName) {
		this.FileName = fileName;
	}

	/**
	 * 设置文件读取类型
	 * 
	 * @param type
	 *            type 文件的读取类型。可以是Context.MODE_PRIVATE
	 *            Context.MODE_WORLD_READABLE Context.MODE_WORLD_WRITEABLE。默认为
	 *            Context.MODE_PRIVATE只能被本应用程序访问 也可组合使用，如： Context.MODE_WORLD_READABLE +
	 *            Context.MODE_WORLD_WRITEABLE
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 向Preferences中写入String型键值对的方法
	 * 
	 * @param keyString
	 *            保存时的键
	 * @param valueString
	 *            保存的值
	 */
	public void setString(String keyString, String valueString) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FileName, type);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(keyString, valueString);
		// commit writes synchronously. Its boolean result is not checked.
		editor.commit();
	}

	/**
	 * * 向Preferences中写入int型键值对的方法
	 * 
	 * @param keyString
	 *            保存时的键
	 * @param valueint
	 *            保存的值
	 */
	public void setint(String keyString, int valueint) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FileName, type);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(keyString, valueint);
		editor.commit();
	}

	/**
	 * * 向Preferences中写入boolean型键值对的方法
	 * 
	 * @param keyString
	 *            保存时的键
	 * @param valueBoolean
	 *            保存的值
	 */
	public void setboolean(String keyString, Boolean valueBoolean) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FileName, type);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(keyString, valueBoolean);
		editor.commit();
	}

	/**
	 * * 向Preferences中写入float型键值对的方法
	 * 
	 * @param keyString
	 *            保存时的键
	 * @param valueFloat
	 *            保存的值
	 */
	public void setFloat(String keyString, float valueFloat) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				FileName, type);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(keyString, valueFloat);
		editor.commit();
	}

	/**
	 * 获取Preferences中String型的值
	 * 
	 * @param keyString
	 *            键值
	 * @return 返回值 String默认值为空
	 */
	public String getString(String keyString) {
		// A missing key returns "" rather than null, so callers can use length() directly.
		String st = context.getSharedPreferences(FileName, type).getString(
				keyString, "");
		return st;
	}

	/**
	 * 获取Preferences中int型的值
	 * 
	 * @param keyString
	 *            键值
	 * @return int默认值 0
	 */
	public int getInt(String keyString) {
		// A missing key and a stored 0 both return 0. Use hasKey to tell them apart.
		int i = context.getSharedPreferences(FileName, type).getInt(keyString,
				0);
		return i;
	}

	/**
	 * 获取Preferences中boolean型的值
	 * 
	 * @param keyString
	 *            键值
	 * @return boolean默认值 false
	 */
	public boolean getBoolean(String keyString) {
		boolean flag = context.getSharedPreferences(FileName, type)
				.getBoolean(keyString, false);
		return flag;
	}

	/**
	 * 获取Preferences中float型的值
	 * 
	 * @param keyString
	 *            键值
	 * @return float默认值0
	 */
	public float getFloat(String keString) {
		float fl = context.getSharedPreferences(FileName, type).getFloat(
				keString, 0);
		return fl;
	}

	/**
	 * 传入KeyValue列表，使用SharePreferences保存这些数据
	 * 
	 * @param keyValueMap
	 *            键值对表
	 */
	public void setMap(HashMap<String, Object> keyValueMap) {
		SharedPreferences sp = context.getSharedPreferences(FileName, type);
		SharedPreferences.Editor editor = sp.edit();

		// A null or empty map returns before anything is written.
		if (keyValueMap == null || keyValueMap.isEmpty()) {
			return;
		}
		Set<String> keySet = keyValueMap.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();

			Object value = keyValueMap.get(key);
			// Types are matched by exact class, so values of any other type, such as Double, are
			// skipped. A null value throws NullPointerException before the commit, so no entry
			// from this call is saved.
			if (value.getClass() == String.class)
				editor.putString(key, (String) value);
			else if (value.getClass() == Integer.class)
				editor.putInt(key, (Integer) value);
			else if (value.getClass() == Boolean.class)
				editor.putBoolean(key, (Boolean) value);
			else if (value.getClass() == Long.class)
				editor.putLong(key, (Long) value);
			else if (value.getClass() == Float.class) {
				editor.putFloat(key, (Float) value);
			}
		}
		// All entries from the map are saved in one commit.
		editor.commit();
	}

	/**
	 * 判断某一个键值，是否在此文件中
	 * 
	 * @param keysString
	 *            键值
	 * @return boolean 是否含有
	 */

	public boolean hasKey(String keysString) {
		SharedPreferences share = context.getSharedPreferences(FileName, type);
		return share.contains(keysString);
	}

	/**
	 * 通过键值 移除文件中的记录
	 * 
	 * @param keysString
	 *            键值
	 */
	public void removeOneKey(String keysString) {
		SharedPreferences share = context.getSharedPreferences(FileName, type);
		// Nothing is written when the key is absent.
		if (share.contains(keysString)) {
			share.edit().remove(keysString).commit();
		}
	}

	/**
	 * 清空配置文件所有内容
	 * 
	 */
	public void clearSharedPreferencesData() {
		SharedPreferences share = context.getSharedPreferences(FileName, type);
		SharedPreferences.Editor editor = share.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 删除配置文件
	 */
	// 判断文件是否存在是不是如果文件名称更改了 容易产生bug
	public void deleteSharedPreferencesFile() {
		// The path is built from the app's data folder's shared_prefs and the current FileName with
		// ".xml" appended. The toast appears only when the file existed. The cached instance is
		// cleared first, so that later reads and commits don't bring the old values back.
		File file = new File(context.getFilesDir().getParent()
				+ "/shared_prefs", FileName + ".xml");
		if (file.exists()) {
			context.getSharedPreferences(FileName, type).edit().clear().commit();
			file.delete();
			Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * * 向SharedPreferences 中保存Object
	 * 
	 * @param fileName
	 *            保存的文件名
	 * @param key
	 *            键值
	 * @param object
	 *            Object
	 */
	public void setObject(String fileName, String key, Object object) {

		// The object is stored as Base64 text of its Java serialization, so it must implement
		// Serializable. If serialization throws IOException, nothing is written.
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		String objectVal;
		ByteArrayOutputStream baos;
		ObjectOutputStream out = null;
		baos = new ByteArrayOutputStream();

		try {
			out = new ObjectOutputStream(baos);
			out.writeObject(object);
			objectVal = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));

			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, objectVal);
			editor.commit();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null)
					baos.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * * 从SharedPreferences中获取指定key对应的Object对象
	 * 
	 * @param fileName
	 *            保存的文件名
	 * @param key
	 *            键值
	 * @param clazz
	 *            返回的class类型
	 * @return 返回SharedPreferences 中指定的object对象
	 */
	@SuppressWarnings("unchecked")
	public <T> T getObject(String fileName, String key, Class<T> clazz) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		T t = null;

		// A missing key, corrupt data or a class that cannot be found all return null.
		if (sp.contains(key)) {
			String objectVal = sp.getString(key, null);
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;

			try {
				ois = new ObjectInputStream(bais);
				// The cast is unchecked. A stored object of another type fails with
				// ClassCastException only where the caller uses the result as T.
				t = (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bais != null)
						bais.close();
					if (ois != null)
						ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}

}
