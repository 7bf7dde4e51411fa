/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.torrelin.eshop.event;

public class LijisongEvent {
}
