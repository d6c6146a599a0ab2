package com.oblatia.sdk.core;

import java.io.Serializable;

/**
 * Null-tolerant helpers for hashing, equality, string forms, identity strings and comparisons,
 * plus a serializable NULL marker that stays a single instance after deserialization.
 */
public class ObjectUtils {
	public static final Null NULL;

	public static int hashCodeOrZero(Object object) {
		return object == null ? 0 : object.hashCode();
	}

	public static boolean equalsNullSafe(Object object1, Object object2) {
		// The same reference, including both null, is equal; exactly one null is unequal;
		// otherwise equals decides.
		return object1 == object2 ? true : (object1 != null && object2 != null ? object1.equals(object2) : false);
	}

	public static String toStringSafe(Object object) {
		return object == null ? "" : object.toString();
	}

	/**
	 * A null object returns null even when buf is given, and a null buf gets a new one. It appends
	 * the class name, '@' and the hex identity hash.
	 */
	public static StringBuffer appendIdentityString(StringBuffer buf, Object object) {
		if (object == null) {
			return null;
		} else {
			if (buf == null) {
				buf = new StringBuffer();
			}

			buf.append(object.getClass().getName());
			buf.append('@');
			buf.append(Integer.toHexString(System.identityHashCode(object)));
			return buf;
		}
	}

	public static String identityToString(Object object) {
		if (object == null) {
			return null;
		} else {
			StringBuffer buf = new StringBuffer();
			appendIdentity(buf, object);
			return buf.toString();
		}
	}

	/**
	 * Unlike appendIdentityString, a null object throws NullPointerException here, and buffer must
	 * be non-null.
	 */
	public static void appendIdentity(StringBuffer buffer, Object object) {
		if (object == null) {
			throw new NullPointerException("Cannot get the toString of a null identity");
		} else {
			buffer.append(object.getClass().getName());
			buffer.append('@');
			buffer.append(Integer.toHexString(System.identityHashCode(object)));
		}
	}

	public static String toStringOrDefault(Object object, String nullDefault) {
		return object != null ? object.toString() : nullDefault;
	}

	/**
	 * Ties return obj0, and a null side yields the other, so two nulls give null. Example:
	 * max("a","b") is "b".
	 */
	public static Object max(Comparable obj0, Comparable obj1) {
		if (obj0 != null && obj1 != null) {
			return obj0.compareTo(obj1) < 0 ? obj1 : obj0;
		} else {
			return obj0 == null ? obj1 : obj0;
		}
	}

	public static Object min(Comparable obj0, Comparable obj1) {
		if (obj0 != null && obj1 != null) {
			// A compareTo result of 1 or more means obj0 is larger; equal values return obj0.
			return obj0.compareTo(obj1) >= 1 ? obj1 : obj0;
		} else {
			return obj0 == null ? obj1 : obj0;
		}
	}

	public static Object firstNonNull(Object obj0, Object obj1) {
		return obj0 != null ? obj0 : obj1;
	}

	static {
		NULL = new Null();
	}

	public static class Null implements Serializable {
		private static final long serialVersionUID = 7092611880189329093L;

		Null() {
		}

		/**
		 * Returns the shared NULL, so a deserialized copy is the same instance.
		 */
		private Object readResolve() {
			return ObjectUtils.NULL;
		}
	}
}
