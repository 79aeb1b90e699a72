package fr.obvovan.core.util;

/*
 * Simple Activable interface which allows to implement an enable and disable method.
 */
public interface Activable {
    /*
     * Allow to enable a module.
     */
    void enable();

    /*
     * Allow to disable a module.
     */
    void disable();
}
