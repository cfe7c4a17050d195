/*
 * Holds one slot's connection settings (host, port, database, username and password) together with
 * two command strings. All of them are set once by the constructor and are only read back through
 * getters.
 */
package eu.galranix.minecraft.umysql.hauptklasse;

public class uMySQL {

	private String host;
	private String port;
	private String database;
	private String username;
	private String password;
	private String cmd;
	private String consoleCMD;

	/**
	 * Keeps every value as given, including the port as a String, with no checks.
	 */
	public uMySQL(String host, String port, String database, String username, String password, String cmd, String consoleCMD){
		this.host = host;
		this.port = port;
		this.database = database;
		this.username = username;
		this.password = password;
		this.cmd = cmd;
		this.consoleCMD = consoleCMD;
	}

	public String getHost(){
		return host;
	}

	public String getPort(){
		return port;
	}

	public String getDatabase(){
		return database;
	}

	public String getUsername(){
		return username;
	}

	public String getPassword(){
		return password;
	}

	public String getCMD(){
		return cmd;
	}

	public String getConsoleCMD(){
		return consoleCMD;
	}
}
