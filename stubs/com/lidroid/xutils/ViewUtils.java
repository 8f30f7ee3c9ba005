// Replacement for xUtils 2's ViewUtils, written for this app: fills @ViewInject fields with
// findViewById and wires @OnClick, @OnItemClick and @OnCheckedChange methods as listeners, by
// reflection over the handler's class and its superclasses (framework classes excluded).
// A view that is not found is skipped: the field keeps its value and no listener is set. This lets
// ErrorJiZhongYingActivity inject the activity first and then an inflated view into the same object.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class ViewUtils {

	private interface Finder {
		View find(int id);
	}

	/** Views are looked up in the activity's content. */
	public static void inject(final Activity activity) {
		injectObject(activity, new Finder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	/** Views are looked up under view; handler (fragment, activity, holder) gets the fields and methods. */
	public static void inject(Object handler, final View view) {
		injectObject(handler, new Finder() {
			@Override
			public View find(int id) {
				return view.findViewById(id);
			}
		});
	}

	private static boolean isFramework(Class<?> c) {
		String n = c.getName();
		return n.startsWith("android.") || n.startsWith("java.") || n.startsWith("javax.");
	}

	private static void injectObject(final Object handler, Finder finder) {
		for (Class<?> c = handler.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject vi = field.getAnnotation(ViewInject.class);
				if (vi == null) {
					continue;
				}
				View v = finder.find(vi.value());
				if (v == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					method.setAccessible(true);
					for (int id : onClick.value()) {
						View v = finder.find(id);
						if (v == null) {
							continue;
						}
						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								call(handler, method, view);
							}
						});
					}
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					method.setAccessible(true);
					for (int id : onItemClick.value()) {
						View v = finder.find(id);
						if (v == null) {
							continue;
						}
						((AdapterView<?>) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
								call(handler, method, parent, view, position, rowId);
							}
						});
					}
				}
				OnCheckedChange onChecked = method.getAnnotation(OnCheckedChange.class);
				if (onChecked != null) {
					method.setAccessible(true);
					for (int id : onChecked.value()) {
						View v = finder.find(id);
						if (v == null) {
							continue;
						}
						((RadioGroup) v).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								call(handler, method, group, checkedId);
							}
						});
					}
				}
			}
		}
	}

	/** Calls the handler method; one without parameters is called with none. Its exceptions pass through. */
	private static void call(Object handler, Method method, Object... args) {
		try {
			if (method.getParameterTypes().length == 0) {
				method.invoke(handler);
			} else {
				method.invoke(handler, args);
			}
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			if (t instanceof Error) {
				throw (Error) t;
			}
			throw new RuntimeException(t);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
