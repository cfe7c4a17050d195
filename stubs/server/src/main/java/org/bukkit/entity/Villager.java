// Stand-in for the Bukkit 1.12 API interface org.bukkit.entity.Villager: a villager with a profession.
package org.bukkit.entity;

public interface Villager extends LivingEntity {

	Profession getProfession();

	void setProfession(Profession profession);

	enum Profession {
		NORMAL, FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER, NITWIT, HUSK
	}
}
