/*
 * Writes one row with a column of every type using DataRow.write, then reads it into a fresh row
 * with DataRow.read. It checks that the state and every cell come back equal.
 */
package com.alipay.wireless.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.Test;

public class DataRowTest {

	@Test
	public void cellsWrittenAndReadBackAreEqual() throws Exception {
		ArrayList<DataColumn> cols = new ArrayList<DataColumn>();
		for (DataColumnTypeEnum type : DataColumnTypeEnum.values()) {
			cols.add(new DataColumn(type.name(), type, 20));
		}
		DataTable table = new DataTable("orders", cols);
		DataRow row = table.newRow();
		// The values follow the order of the columns built from DataColumnTypeEnum.values(), so
		// each one must fit the column type at its index.
		Object[] values = { 42, "北京", new byte[] { 1, 2, 3 }, "说明", 12.5d, 1.5f };
		for (int i = 0; i < values.length; i++) {
			row.setValueAt(i, values[i]);
		}
		// The row is put into edit before writing, and the read-back state is then expected to be
		// EDIT.
		row.edit();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataRow.write(new DataOutputStream(bytes), row);

		DataRow back = table.newRow();
		DataRow.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), back);
		assertEquals(DataRow.EDIT, back.getState());
		// Arrays compare by identity with equals, so the byte[] at index 2 is checked by content
		// here and skipped in the loop.
		assertArrayEquals((byte[]) values[2], (byte[]) back.getValueAt(2));
		for (int i = 0; i < values.length; i++) {
			if (i != 2) {
				assertEquals(values[i], back.getValueAt(i));
			}
		}
	}
}
