/*
 * Parses JSON with a Gson that ignores every field lacking @Expose; such fields keep their default
 * values.
 */
package com.dordelix.edu.india.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * 只解析带 @Expose 注解的字段的 Gson
 */
public class JsonUtil {

	private static Gson annotationGson() {
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}

	/**
	 * The Type overload handles generic targets that a Class cannot express.
	 */
	public static Object parseAnnotationObject(String json, Type type) {
		return annotationGson().fromJson(json, type);
	}

	public static <T> T parseAnnotationObject(String json, Class<T> clazz) {
		return annotationGson().fromJson(json, clazz);
	}
}
