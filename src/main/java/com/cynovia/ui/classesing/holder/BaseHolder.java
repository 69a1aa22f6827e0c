/*
 * Common supertype of the view holders here; it declares no members.
 */
package com.cynovia.ui.classesing.holder;

public abstract class BaseHolder {
}
