/*
 * An empty public class with no fields or methods.
 */
package com.norteren.shanglv.adapter;

public class ZRreadme {}
