/*
 * Stand-in for the reflection helper of the product's common plug-in (org.mivinex.common), which cannot be had.
 */
package org.mivinex.common.utils;

import java.lang.reflect.Field;

public final class ReflectUtil {
	public static final ReflectUtil instance = new ReflectUtil();

	private ReflectUtil() {
	}

	/** The value of a field of the object's class or of its superclasses, or null. */
	public Object getField(Object target, String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				return read(type.getDeclaredField(name), target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** The value of a field that {@code type} declares, or null. */
	public Object getField(Class<?> type, Object target, String name) {
		try {
			return read(type.getDeclaredField(name), target);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	private Object read(Field field, Object target) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}
}
