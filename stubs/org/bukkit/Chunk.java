// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit;

public interface Chunk {
    int getX();

    int getZ();
}
