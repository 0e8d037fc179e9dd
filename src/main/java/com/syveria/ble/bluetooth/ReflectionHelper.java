package com.syveria.ble.bluetooth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionHelper {

	/**
	 * Invokes the *method* without arguments on the *target* object.
	 */
	public static Object invokeNoArgs(final Method method, final Object target) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		// A null argument array means no arguments. Exceptions from the method arrive wrapped in
		// InvocationTargetException.
		return method.invoke(target, (Object[]) null);
	}

	/**
	 * Returns the public {@code Method} object of the class matching a method which takes no arguments.
	 */
	public static Method getNoArgMethod(final String methodName, final Class<?> clazz) throws NoSuchMethodException {
		// Finds public methods only. It throws NoSuchMethodException rather than returning null.
		return clazz.getMethod(methodName, (Class<?>[]) null);
	}
}
