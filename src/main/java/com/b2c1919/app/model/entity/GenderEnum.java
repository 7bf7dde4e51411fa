/*
 * Gender values: male, female and secret.
 */
package com.b2c1919.app.model.entity;

/**
 * 性别
 */
public enum GenderEnum {
  male, female, secret
}
