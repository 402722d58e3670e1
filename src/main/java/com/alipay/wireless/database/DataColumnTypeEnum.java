/*
 * Column types, each pairing the byte code written in the binary cell format with the Java class
 * of its values.
 */
package com.alipay.wireless.database;

public enum DataColumnTypeEnum
{
  COL_INT(1, int.class),
  COL_STRING(2, String.class),
  COL_BLOB(3, byte[].class),
  COL_TEXT(4, String.class),
  COL_NUMERIC(5, double.class),
  COL_REAL(6, float.class);

  private byte code;
  private Class<?> dataType;

  private DataColumnTypeEnum(int code, Class<?> clazz)
  {
    this.code = (byte)code;
    this.dataType = clazz;
  }

  public final byte getCode() {
    return this.code;
  }

  public final Class<?> getDataType() {
    return this.dataType;
  }

  /**
   * Linear search over the constants; a code matching none, such as 0, returns null.
   */
  public static DataColumnTypeEnum getDataTypeByCode(byte code)
  {
    for (DataColumnTypeEnum typeEnum : values()) {
      if (typeEnum.getCode() == code) {
        return typeEnum;
      }
    }

    return null;
  }
}
