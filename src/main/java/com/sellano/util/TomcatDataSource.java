package com.sellano.util;

import javax.sql.DataSource;

/**
 * The pools DbUtil draws its connections from, handed on from DataSourceFactory. There is one pool
 * per database: the read getters give the same pool as the write getters, and the C3P0 getters
 * (DbUtil only reaches them when its DS_TYPE is C3P0) give the same DBCP pools too.
 */
public class TomcatDataSource {

	private TomcatDataSource() {
	}

	public static DataSource getSellanoDataSource() throws Exception {
		return DataSourceFactory.getInstance().getSellanoDS();
	}

	public static DataSource getSellanoDataSourceRead() throws Exception {
		return getSellanoDataSource();
	}

	public static DataSource getNewSellanoDataSource() throws Exception {
		return DataSourceFactory.getInstance().getNewSellanoDS();
	}

	public static DataSource getNewSellanoDataSourceRead() throws Exception {
		return getNewSellanoDataSource();
	}

	public static DataSource getC3P0SellanoDataSource() throws Exception {
		return getSellanoDataSource();
	}

	public static DataSource getC3P0SellanoDataSourceRead() throws Exception {
		return getSellanoDataSource();
	}

	public static DataSource getC3P0NewSellanoDataSource() throws Exception {
		return getNewSellanoDataSource();
	}

	public static DataSource getC3P0NewSellanoDataSourceRead() throws Exception {
		return getNewSellanoDataSource();
	}
}
