/*
 * Turns an object into JSON text by reading its fields through reflection.
 */
package com.norteren.shanglv.NetAndJson;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 对象转JSON：键为字段名，空字段不写
 */
public class JSONHelper {

	public static String toJSON(Object obj) {
		JSONObject json = new JSONObject();
		// Only the object's own class fields are written; inherited fields are left out.
		for (Field field : obj.getClass().getDeclaredFields()) {
			// Static and synthetic fields are skipped.
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			try {
				field.setAccessible(true);
				json.put(field.getName(), field.get(obj));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
