/*
 * Builds mutable ArrayLists from varargs or from any Iterable.
 */
package com.biz.util;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Short ways to make an ArrayList.
 */
public class Lists {
	@SafeVarargs
	public static <E> ArrayList<E> newArrayList(E... elements) {
		// Sized to the element count, so adding the elements never regrows the array.
		ArrayList<E> list = new ArrayList<>(elements.length);
		Collections.addAll(list, elements);
		return list;
	}

	/**
	 * An Iterable gives no size up front, so this list grows as it is filled.
	 */
	public static <E> ArrayList<E> newArrayList(Iterable<? extends E> elements) {
		ArrayList<E> list = new ArrayList<>();
		for (E e : elements) {
			list.add(e);
		}
		return list;
	}
}
