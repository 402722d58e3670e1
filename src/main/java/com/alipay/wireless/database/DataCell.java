/*
 * Holds one column value of a row with a state byte and moves it to and from a binary stream.
 * write emits the type code, state, column name, then a value encoded by column type; read
 * consumes the same order. setColumn must come before write, because write takes the type code and
 * the switch type from the column.
 */
package com.alipay.wireless.database;

import com.alipay.wireless.exception.AppErrorException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class DataCell
{
  /**
   * Boxed per column type: Integer, String, byte[], Double or Float after a read.
   */
  private Object value = null;
  private String colName;
  /**
   * Type code cached by setColumn or loaded by read; it is the first byte of a cell's encoding.
   */
  private byte columnType;
  private DataColumn column;
  /**
   * 0 when created; DataRow sets CELL_EDIT when a later assignment changes the value.
   */
  private byte state = 0;

  protected final String getColName()
  {
    return this.colName;
  }
  protected final byte getState() {
    return this.state; } 
  protected final void setState(byte state) { this.state = state;
  }

  protected final DataColumn getColumn() {
    return this.column; } 
  /**
   * Caches the name and type code so that write and read need only these fields for the header.
   */
  protected final void setColumn(DataColumn column) { this.colName = column.getColName();
    this.columnType = column.getColType().getCode();

    this.column = column;
  }

  protected final Object getValue() {
    return this.value; } 
  protected final void setValue(Object value) { this.value = value; }

  /**
   * A null value is replaced by a default and stored back in the cell, so it reads back as 0, ""
   * or a one-byte array.
   */
  protected static void write(DataOutputStream dataOut, DataCell data) throws AppErrorException
  {
    try {
      dataOut.writeByte(data.columnType);
      dataOut.writeByte(data.getState());
      dataOut.writeUTF(data.getColName());

      switch (data.getColumn().getColType()) 
      {
      case COL_INT:
        if (data.getValue() == null) {
          data.setValue(Integer.valueOf(0));
        }
        // The value goes through toString and parsing, so a String "42" also writes as int 42.
        dataOut.writeInt(Integer.valueOf(data.getValue().toString()).intValue());

        break;
      case COL_STRING:
      case COL_TEXT:
        if (data.getValue() == null) {
          data.setValue("");
        }
        dataOut.writeUTF(data.getValue().toString());

        break;
      case COL_BLOB:
        if (data.getValue() == null) {
          data.setValue(new byte[1]);
        }
        byte[] bytes = (byte[])data.getValue();
        // The length prefix lets read allocate the exact array; a 3-byte blob becomes int 3
        // followed by 3 bytes.
        dataOut.writeInt(bytes.length);
        dataOut.write(bytes);

        break;
      case COL_NUMERIC:
        if (data.getValue() == null) {
          data.setValue(Integer.valueOf(0));
        }
        // NUMERIC takes 8 bytes as a double; REAL below takes 4 bytes as a float.
        dataOut.writeDouble(Double.valueOf(data.getValue().toString()).doubleValue());

        break;
      case COL_REAL:
        if (data.getValue() == null) {
          data.setValue(Integer.valueOf(0));
        }
        dataOut.writeFloat(Float.valueOf(data.getValue().toString()).floatValue());

        break;
      default:
        break;
    }
    } catch (IOException e) {
      throw new AppErrorException(DataCell.class, "database row transfer to bytearray error", e);
    }
  }

  /**
   * Fills the given cell in the field order write used and returns it. The DataColumn is not
   * restored here; DataRow.read attaches it afterwards.
   */
  protected static DataCell read(DataInputStream dataIn, DataCell data) throws AppErrorException
  {
    try {
      data.columnType = dataIn.readByte();
      data.state = dataIn.readByte();
      data.colName = dataIn.readUTF();
      DataColumnTypeEnum colType = DataColumnTypeEnum.getDataTypeByCode(data.columnType);

      switch (colType)
      {
      case COL_INT:
        data.setValue(Integer.valueOf(dataIn.readInt()));

        break;
      case COL_STRING:
      case COL_TEXT:
        data.setValue(dataIn.readUTF());

        break;
      case COL_BLOB:
        int len = dataIn.readInt();
        byte[] bytes = new byte[len];
        // A short read is only reported; the cell still gets the array, whose unfilled tail stays
        // zero.
        if (dataIn.read(bytes, 0, len) != len) {
          AppErrorException.printException(DataCell.class, "read blob data error", null);
        }
        data.setValue(bytes);

        break;
      case COL_NUMERIC:
        data.setValue(Double.valueOf(dataIn.readDouble()));

        break;
      case COL_REAL:
        data.setValue(Float.valueOf(dataIn.readFloat()));

        break;
      default:
        break;
    }
    } catch (IOException e) {
      throw new AppErrorException(DataCell.class, "read database row form bytearray error", e);
    }

    return data;
  }

  public DataCell()
  {
    this.value = null;
  }
}
