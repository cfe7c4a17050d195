/*
 * Runs configured SQL statements and console commands through the /uMySQL command, and tells
 * operators about updates when they join. onEnable loads the config slots into cmdMySQLArray, then
 * sets instance and registers this class as its own listener. onCommand maps a first argument of
 * "1" to "20" to a slot. It turns the player placeholders in that slot's SQL into bind markers
 * filled with the second argument and runs the statement on a fresh connection. It then dispatches
 * the slot's console command, with the same placeholders replaced as plain text.
 */
package eu.galranix.minecraft.umysql.hauptklasse;

import com.mysql.jdbc.exceptions.jdbc4.MySQLSyntaxErrorException;

import eu.galranix.minecraft.umysql.util.CheckUpdate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public static String prefix = "§3[uMySQL] ";

	public static String pexAdmin = "uMySQL.admin";
	public static String noPermission = "§cYou have no Permission";

	public static ArrayList<uMySQL> cmdMySQLArray = new ArrayList<uMySQL>();
	
	public static Main instance;

	/**
	 * The quoted forms let the surrounding quotes be consumed along with the placeholder;
	 * otherwise '[Player]' would become '?', a string literal rather than a bind marker.
	 */
	private static final String[] SQL_PLACEHOLDERS = {"'[Player]'", "\"[Player]\"", "'[UUID]'", "\"[UUID]\"", "[Player]", "[UUID]"};

	/**
	 * Copies sql into out with each placeholder turned into ?, and returns how many were replaced;
	 * name='[Player]' AND id=[UUID] becomes name=? AND id=? and returns 2.
	 */
	private static int replacePlaceholders(String sql, StringBuilder out){
		int count = 0;
		int pos = 0;
		while(pos < sql.length()){
			String match = null;
			for(String placeholder : SQL_PLACEHOLDERS){
				if(sql.startsWith(placeholder, pos)){
					match = placeholder;
					break;
				}
			}
			if(match != null){
				out.append('?');
				pos += match.length();
				count++;
			}else{
				out.append(sql.charAt(pos));
				pos++;
			}
		}
		return count;
	}
	
	@Override
	public void onEnable(){
		ConfigFile configFile = new ConfigFile();
		configFile.setStart();
		configFile.readDate();

		new Metrics(this);
		
		// instance must be set before events are registered, because CheckUpdate reads
		// Main.instance while a join is handled.
		instance = this;
		Bukkit.getConsoleSender().sendMessage("§3§luMySQL >>> Plugin Rewards is Enabled");
		registerEvents();
	}

	@Override
	public void onDisable(){
		Bukkit.getConsoleSender().sendMessage("§3§luMySQL >>> Plugin Rewards is Diabled");
	}

	public void registerEvents(){
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		if(p.isOp()){
			// Constructing CheckUpdate performs the online version lookup when it is enabled in
			// the config.
			CheckUpdate cu = new CheckUpdate();
				if(cu.isUpdateNeed()){
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7uMySQL is not up to Date! \n&7Please download the new Version here: \n&chttps://www.spigotmc.org/resources/update.28111/"));
				}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdlabel, String[] args) {
		if(cmd.getName().toLowerCase().equals("umysql")){

			String usageMessage = prefix + "§eUse /uMySQL *NUMBER* *PLAYERNAME*/*UUID*";

			// The console may always run the command, whether or not it has the permission.
			if(sender.hasPermission(pexAdmin) || sender instanceof ConsoleCommandSender){

				if(args.length > 0){

					boolean intfalsch = false;
					int matchedSlots = 0;
					// args[0] is compared with each slot number from 1 to 20. intfalsch only
					// reflects the last comparison, so the error message below also requires
					// matchedSlots to be zero.
					for(int i = 0; i < 20; i++){
						if(args[0].equals(Integer.toString(1 + i))){
							matchedSlots++;
							intfalsch = false;
							try {
								String cmdMySQLExcute = cmdMySQLArray.get(i).getCMD();

								String cmdConsole = cmdMySQLArray.get(i).getConsoleCMD();
								int paramCount = 0;
								if(args.length > 1){
									// player placeholders become bound parameters of the statement
									StringBuilder parameterized = new StringBuilder();
									paramCount = replacePlaceholders(cmdMySQLExcute, parameterized);
									cmdMySQLExcute = parameterized.toString();
								}else{
									// A statement or console command that still needs a player is
									// refused when no player argument is given; returning false
									// makes Bukkit show the command's usage.
									if(cmdMySQLExcute.contains("[Player]") || cmdMySQLExcute.contains("[UUID]") || cmdConsole.contains("[Player]") || cmdConsole.contains("[UUID]")){
										sender.sendMessage(prefix + "§cYou have add Player information! >> Please Check the Configuration!");
										return false;
									}
								}

								Connection sql = DriverManager.getConnection("jdbc:mysql://" + cmdMySQLArray.get(i).getHost()+ ":" + cmdMySQLArray.get(i).getPort()
										+ "/" + cmdMySQLArray.get(i).getDatabase(), cmdMySQLArray.get(i).getUsername(), cmdMySQLArray.get(i).getPassword());
								PreparedStatement ps = sql.prepareStatement(cmdMySQLExcute);
								// Every marker is bound to args[1], so [Player] and [UUID] both
								// receive the same text.
								for(int p = 1; p <= paramCount; p++){
									ps.setString(p, args[1]);
								}
								// The connection is closed even if execution throws; in that case
								// the exception skips the console command below.
								try {
									ps.execute();
								} finally {
									sql.close();
								}

								if(args.length > 1){
									cmdConsole = cmdConsole.replace("[Player]", args[1]).replace("[UUID]", args[1]);
								}

								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmdConsole);

								if(sql.isClosed()){
									sender.sendMessage(prefix + "§aMySQL Command was Successful!");
								}

							} catch (MySQLSyntaxErrorException ex) {
								// MySQLSyntaxErrorException extends SQLException, so it must be
								// caught first to get its own message.
								sender.sendMessage(prefix + "§cMySQL Syntax in Config.yml is false!");
								sender.sendMessage(prefix + "§cPlease Check the Configuration!");
								ex.printStackTrace();
							} catch (SQLException ex) {
								// Any other SQL failure, connection errors included, is reported
								// as bad connection data.
								sender.sendMessage(prefix + "§cMySQL Connection Data in Config.yml is false!");
								sender.sendMessage(prefix + "§cPlease Check the Configuration! >> MySQL-Port wrong?");
								ex.printStackTrace();
							}
						}else{
							intfalsch = true;
						}
					}

					if(intfalsch && matchedSlots == 0){
						sender.sendMessage(prefix + "§cPlease use a Number between 1 and 20!");
					}
					matchedSlots = 0;
				}else{
					sender.sendMessage(usageMessage);
				}
			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noPermission));
			}
		}
		return true;
	}
}
