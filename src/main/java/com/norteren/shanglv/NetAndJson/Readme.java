/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.norteren.shanglv.NetAndJson;

public class Readme {}
