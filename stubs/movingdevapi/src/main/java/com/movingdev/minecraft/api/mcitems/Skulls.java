// Stand-in for MovingDevApi's com.movingdev.minecraft.api.mcitems.Skulls: the decorative heads RewardPro's menu asks for.
package com.movingdev.minecraft.api.mcitems;

public enum Skulls {
	CLOCK, PRESENT
}
