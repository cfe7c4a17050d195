// Stand-in for WorldEdit's com.sk89q.worldedit.data.DataException: a file's content is not what was expected.
package com.sk89q.worldedit.data;

public class DataException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataException(String msg) {
		super(msg);
	}
}
