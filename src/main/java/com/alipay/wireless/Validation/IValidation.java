/*
 * Contract for a rule check: valify returns true when the object passes.
 */
package com.alipay.wireless.Validation;

public abstract interface IValidation<T>
{
  public boolean valify(T object);
}
