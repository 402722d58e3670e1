/*
 * Describes a table column by name, type, length and nullability, and renders its SQL declaration
 * fragment. The shorter constructors default length to 0 and allowNull to true.
 */
package com.alipay.wireless.database;

public final class DataColumn
{
  private String colName = null;
  private DataColumnTypeEnum colType = DataColumnTypeEnum.COL_STRING;
  private int length = 0;
  private boolean allowNull = true;

  public DataColumn(String colName, DataColumnTypeEnum colType, int length, boolean allowNull) {
    this.colName = colName;
    this.colType = colType;
    this.length = length;
    this.allowNull = allowNull;
  }

  public DataColumn(String colName, DataColumnTypeEnum colType, int length)
  {
    this(colName, colType, length, true);
  }

  public DataColumn(String colName, DataColumnTypeEnum colType)
  {
    this(colName, colType, 0);
  }

  public final String getColName() {
    return this.colName; } 
  public final DataColumnTypeEnum getColType() {
    return this.colType; } 
  public final int getLength() {
    return this.length; } 
  public final boolean getAllowNull() {
    return this.allowNull;
  }
  /**
   * Example: "title", COL_STRING, 32, allowNull false yields "title varchar(32) not null ".
   * NUMERIC and REAL fall to the default and get no type word.
   */
  protected final String buildDeclareSql() {
    StringBuilder sql = new StringBuilder();
    sql.append(this.colName);

    switch (this.colType) {
    case COL_INT:
      sql.append(" INTEGER ");

      break;
    case COL_STRING:
      sql.append(" varchar(" + this.length + ") ");

      break;
    case COL_BLOB:
      sql.append(" BLOB ");

      break;
    case COL_TEXT:
      sql.append(" TEXT ");

      break;
    default:
      break;
    }

    if (!this.allowNull) {
      sql.append("not null ");
    }

    return sql.toString();
  }
}
