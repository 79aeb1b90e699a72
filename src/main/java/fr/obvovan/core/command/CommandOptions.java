package fr.obvovan.core.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandOptions {
	/**
	 * If set, the "args" List will always be mutable<br>
	 *
	 * @return {@code true} if the list is mutable (default value: {@code false})
	 */
	boolean mutableArgs() default false;

	/**
	 * If set, the user using the command must be a player<br>
	 *
	 * @return {@code true} if the command requires a player (default value: {@code false})
	 */
	boolean requirePlayer() default false;

	/**
	 * Set this if you want to override the default message when the command requires to be a player<br>
	 * Only one parameter accepted: the error message
	 *
	 * @return an array containing at most 1 elements<br>
	 * If set, the error message displayed when the user using the command must be a player
	 */
	String[] requirePlayerMsg() default {};

	/**
	 * At most 2 parameter are allowed: permission string, then (optional) error message<br>
	 *
	 * @return an array containing at most 2 elements<br>
	 * If set, the minimum permission needed to perform the command<br>
	 * If not set, than everyone is considered to have this permission<br>
	 * <ul>
	 * <li>First element: always the permission</li>
	 * <li>Second element: the error message displayed when the sender lacks the specified Permission (optional)</li>
	 * </ul>
	 */
	String[] requirePermission() default {};
}
