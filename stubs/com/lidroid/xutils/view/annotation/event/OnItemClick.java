// Replacement for xUtils 2's @OnItemClick, written for this app: ViewUtils.inject sets an
// OnItemClickListener on each AdapterView id in value() that calls the annotated method
// (AdapterView<?>, View, int, long).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	int[] value();
}
