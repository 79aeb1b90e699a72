package fr.obvovan.core.util;

/*
 * Simple Component interface which extends Activable.
 */
public interface Component extends Activable {
    /*
     * Allow to start the module.
     */
    void start();
}
