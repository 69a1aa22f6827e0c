/*
 * Declares no fields or methods, so its instances carry no state at all.
 */
package com.cynovia.base.entity;

public class EmptyHolder {
}
