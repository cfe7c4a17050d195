// Stand-in for Citizens' net.citizensnpcs.api.npc.NPC: an NPC, known here by its UUID.
package net.citizensnpcs.api.npc;

import java.util.UUID;

public interface NPC {

	UUID getUniqueId();
}
