// Stand-in for MovingDevApi's com.movingdev.minecraft.api.database.DatabaseHandler: one JDBC connection, either to
// an H2 1.4.200 file in MySQL mode under plugins/<folder>/ or to a MySQL/MariaDB server (driver from the server's
// classpath); runs the caller's table statements on set-up, then the caller's SQL with its ? parameters in order.
package com.movingdev.minecraft.api.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseHandler {

	private final Logger logger;
	private Connection connection;

	public DatabaseHandler(Logger logger) {
		this.logger = logger;
	}

	/** Opens (or creates) plugins/<pluginFolder>/<database>.mv.db and runs the statements. */
	public synchronized void setUpH2DB(String database, String user, List<String> statements, String pluginFolder) {
		File folder = new File("plugins", pluginFolder);
		folder.mkdirs();
		String url = "jdbc:h2:" + new File(folder, database).getAbsolutePath() + ";MODE=MySQL";
		Properties properties = new Properties();
		properties.setProperty("user", user);
		properties.setProperty("password", "");
		try {
			connection = new org.h2.Driver().connect(url, properties);
			logger.info("Connected to the local H2 database " + url);
			runStatements(statements);
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Could not open the local H2 database " + url + ": " + e.getMessage());
		}
	}

	public synchronized void setUpMySQL(String host, String port, String database, String user, String password, boolean ssl, List<String> statements) {
		String url = "jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=" + ssl + "&autoReconnect=true&characterEncoding=utf8";
		try {
			connection = DriverManager.getConnection(url, user, password);
			logger.info("Connected to the MySQL database " + host + ":" + port + "/" + database);
			runStatements(statements);
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Could not connect to the MySQL database " + host + ":" + port + "/" + database + ": " + e.getMessage());
		}
	}

	/** The first row, each asked column to its value; empty when there is no row. */
	public synchronized HashMap<String, Object> selectSqlStatement(String sql, List<String> columns, Object... parameters) throws SQLException {
		HashMap<String, Object> row = new HashMap<>();
		try (PreparedStatement statement = prepare(sql, parameters); ResultSet result = statement.executeQuery()) {
			if (result.next()) {
				for (String column : columns) {
					row.put(column, value(result.getObject(column)));
				}
			}
		}
		return row;
	}

	/** Over all rows, the key column's value to the value column's value, in row order. */
	public synchronized HashMap<Object, Object> selectListSqlStatement(String sql, String keyColumn, String valueColumn) throws SQLException {
		HashMap<Object, Object> rows = new LinkedHashMap<>();
		try (PreparedStatement statement = prepare(sql); ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				rows.put(value(result.getObject(keyColumn)), value(result.getObject(valueColumn)));
			}
		}
		return rows;
	}

	public synchronized void updateSqlStatement(String sql, Object... parameters) throws SQLException {
		try (PreparedStatement statement = prepare(sql, parameters)) {
			statement.executeUpdate();
		}
	}

	public synchronized void disconnect() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.log(Level.WARNING, "Closing the database connection failed: " + e.getMessage());
			}
			connection = null;
		}
	}

	private void runStatements(List<String> statements) {
		for (String sql : statements) {
			try {
				updateSqlStatement(sql);
			} catch (SQLException e) {
				logger.log(Level.SEVERE, "Statement failed: " + sql + ": " + e.getMessage());
			}
		}
	}

	private PreparedStatement prepare(String sql, Object... parameters) throws SQLException {
		PreparedStatement statement = connection().prepareStatement(sql);
		for (int i = 0; i < parameters.length; i++) {
			statement.setObject(i + 1, parameters[i]);
		}
		return statement;
	}

	private Connection connection() throws SQLException {
		if (connection == null) {
			throw new SQLException("No database connection");
		}
		return connection;
	}

	// Counts are BIGINT in both databases; whole numbers that fit an int come back as Integer, as callers cast them to int.
	private static Object value(Object value) {
		if (value instanceof Long && (Long) value >= Integer.MIN_VALUE && (Long) value <= Integer.MAX_VALUE) {
			return ((Long) value).intValue();
		}
		return value;
	}
}
