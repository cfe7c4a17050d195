/*
 * Checked exception thrown when a player's database row cannot be found.
 */
package eu.galranix.minecraft.rewardpro.database;

public class PlayerNotFoundException extends Exception{
	public PlayerNotFoundException() {}

	public PlayerNotFoundException(String message){
		super (message);
	}
}
