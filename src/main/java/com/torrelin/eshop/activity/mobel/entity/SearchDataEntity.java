/*
 * An empty class with no fields or methods, only the implicit constructor.
 */
package com.torrelin.eshop.activity.mobel.entity;

public class SearchDataEntity {
}
