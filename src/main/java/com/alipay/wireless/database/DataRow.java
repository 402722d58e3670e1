/*
 * A row of a DataTable that keeps cell values keyed by column name, a row state byte and a
 * per-cell edit state. The first value set for a column creates its cell, and a later differing
 * value marks that cell edited. Cells are held both in a map for lookup and in a list whose order
 * drives write. write emits the row state, the cell count, then each cell via DataCell.write; read
 * expects that layout and needs cols filled so it can attach each cell's column.
 */
package com.alipay.wireless.database;

import com.alipay.wireless.exception.AppErrorException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class DataRow
{
  /**
   * Row state values match the bytes that edit() (1) and delete() (3) set.
   */
  public static final byte CELL_NORMAL = 0;

  /**
   * Cell state set when setValueAt changes an existing value; numerically equal to EDIT but
   * applied to cells.
   */
  public static final byte CELL_EDIT = 1;
  protected static final byte NORMAL = 0;
  protected static final byte EDIT = 1;
  protected static final byte ADD = 2;
  protected static final byte DELETE = 3;
  private ArrayList<DataColumn> cols = null;
  /**
   * Keyed by the column's own name. For a column "Name", setValueAt("name", v) stores under
   * "Name", and getValueAt("name") then returns null.
   */
  private HashMap<String, DataCell> values = null;
  private byte state = 0;
  /**
   * Cells in the order they were first set; this fixes serialisation order.
   */
  private ArrayList<DataCell> valuesList = null;

  private DataTable table = null;

  protected DataRow(ArrayList<DataColumn> cols, DataTable table) {
    this.cols = cols;
    this.values = new HashMap<String, DataCell>(cols.size());
    this.valuesList = new ArrayList<DataCell>();
    this.table = table;
  }

  public DataTable getDataTable() {
    return this.table;
  }

  public final Object getValueAt(int idx) throws AppErrorException
  {
    // Valid indexes run from 0 to cols.size() - 1.
    if ((idx < 0) || (idx >= this.cols.size())) {
      throw new AppErrorException(getClass(), "table is not have column" + String.valueOf(idx));
    }

    DataColumn col = this.cols.get(idx);
    return getValueAt(col.getColName());
  }

  public final Object getValueAt(String colName)
  {
    if (!this.values.containsKey(colName)) {
      // An unset or unknown column returns null, the same as a stored null.
      return null;
    }
    DataCell data = this.values.get(colName);
    return data.getValue();
  }

  public final void setValueAt(int idx, Object val) throws AppErrorException
  {
    if ((idx < 0) || (idx >= this.cols.size())) {
      throw new AppErrorException(getClass(), "table is not have column" + String.valueOf(idx));
    }

    DataColumn col = this.cols.get(idx);
    setValueAt(col, val);
  }

  public final void setValueAt(String colName, Object val) {
    DataColumn col = getCol(colName);
    // A name matching no column is ignored without error.
    if (col != null)
      setValueAt(col, val);
  }

  public final void edit()
  {
    this.state = EDIT;
  }

  public final void delete() {
    this.state = DELETE;
  }

  protected final void setValueAt(DataColumn col, Object val)
  {
    DataCell data = this.values.get(col.getColName());

    // The first assignment creates the cell with state 0, even for a non-null value.
    if (data == null) {
      data = new DataCell();
      data.setValue(val);
      data.setColumn(col);
      this.values.put(col.getColName(), data);

      this.valuesList.add(data);
    } else if (((data.getValue() != null) && (!data.getValue().equals(val))) || (
      (data.getValue() == null) && (data.getValue() != val)))
    {
      // Reached only for a real change: a non-null old value not equal to the new one, or a null
      // old value with a non-null new one. For example "a" to "a" and null to null leave the state
      // alone.
      data.setState(CELL_EDIT);
      data.setValue(val);
    }
  }

  protected final byte cellStateAt(String colName) {
    DataCell data = this.values.get(colName);
    // Cells never set report CELL_NORMAL.
    return data == null ? CELL_NORMAL : data.getState();
  }

  protected byte getState() {
    return this.state; } 
  protected void setState(byte state) { this.state = state; }

  private DataColumn getCol(String colName)
  {
    for (DataColumn col : this.cols) {
      // Case-insensitive; the first match in column order wins.
      if (col.getColName().equalsIgnoreCase(colName)) {
        return col;
      }
    }
    return null;
  }

  protected static void write(DataOutputStream dataOut, DataRow data) throws AppErrorException
  {
    try {
      // Layout: state byte, int cell count, then the cells in valuesList order.
      dataOut.writeByte(data.state);
      int len = data.valuesList.size();
      dataOut.writeInt(len);
      for (int i = 0; i < len; i++) {
        DataCell buf = data.valuesList.get(i);
        DataCell.write(dataOut, buf);
      }
    } catch (Exception e) {
      // Any failure, including a non-numeric value in a numeric cell, is wrapped with the table
      // name prefixed to the message.
      throw new AppErrorException(DataRow.class, data.getDataTable().getTableName() + "write datarow to bytearray error", e);
    }
  }

  protected static void read(DataInputStream dataIn, DataRow data) throws AppErrorException
  {
    try {
      data.state = dataIn.readByte();
      int len = dataIn.readInt();
      for (int i = 0; i < len; i++) {
        DataCell buf = new DataCell();
        DataCell.read(dataIn, buf);
        // The stored name must match a column in cols, since setColumn reads the name and type
        // from the column it is given.
        DataColumn col = data.getCol(buf.getColName());
        buf.setColumn(col);
        // Cells are added to what the row already holds; the map and list are not cleared first.
        data.values.put(buf.getColName(), buf);
        data.valuesList.add(buf);
      }
    } catch (IOException e) {
      throw new AppErrorException(DataRow.class, "read datarow from bytearray error", e);
    }
  }
}
