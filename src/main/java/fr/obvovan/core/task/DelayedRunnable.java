package fr.obvovan.core.task;

/**
 * Represent a task that can be run later.<br>
 * Creating a new instance does not schedule a task to run later.<br>
 *
 * @see DelayedTask
 * @see Tasks
 * @see java.lang.Runnable
 */
@Deprecated
public abstract class DelayedRunnable extends DelayedTask implements Runnable {

}
