/*
 * Empty base class whose only effect is making its subclasses Serializable.
 */
package com.cynovia.base.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
