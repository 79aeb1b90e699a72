// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
