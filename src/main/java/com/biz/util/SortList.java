/*
 * Sorts a list in place by the text form of what a named no-argument method returns for each
 * element, ascending unless sort is "desc".
 */
package com.biz.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表排序
 */
public class SortList<E> {


    public void Sort(List<E> list, final String method, final String sort) {
        Collections.sort(list, new Comparator() {
            // Compares toString() text, not numbers, so results 9 and 10 sort as "10" before "9"
            // when ascending; a missing or failing method makes the pair compare as equal.
            public int compare(Object a, Object b) {
                int ret = 0;
                try {
                    Method m1 = a.getClass().getMethod(method, (Class[]) null);
                    Method m2 = b.getClass().getMethod(method, (Class[]) null);
                    if (sort != null && "desc".equals(sort))//倒序
                        ret = m2.invoke(b, (Object[]) null).toString().compareTo(m1.invoke(a, (Object[]) null).toString());
                    else    //正序
                        ret = m1.invoke(a, (Object[]) null).toString().compareTo(m2.invoke(b, (Object[]) null).toString());
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                }
                return ret;
            }
        });
    }
}
