/*
 * Declares an enum type with no constants, so it has no values.
 */
package com.norteren.shanglv.Enums;

public  enum Paysystype {
	;
}
