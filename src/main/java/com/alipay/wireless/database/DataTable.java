/*
 * Pairs a table name with its column list and creates rows that share that same column list and
 * point back to this table.
 */
package com.alipay.wireless.database;

import java.util.ArrayList;

/**
 * 数据表：表名与列，行由它创建
 */
public final class DataTable {
	private String tableName;
	private ArrayList<DataColumn> cols;

	public DataTable(String tableName, ArrayList<DataColumn> cols) {
		this.tableName = tableName;
		this.cols = cols;
	}

	public final String getTableName() {
		return this.tableName;
	}

	/**
	 * 新建一行，列为本表的列
	 */
	public final DataRow newRow() {
		return new DataRow(this.cols, this);
	}
}
