// Replacement for xUtils 2's @OnCheckedChange, written for this app: ViewUtils.inject sets a
// RadioGroup.OnCheckedChangeListener on each RadioGroup id in value() that calls the annotated
// method (RadioGroup, int).
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnCheckedChange {
	int[] value();
}
