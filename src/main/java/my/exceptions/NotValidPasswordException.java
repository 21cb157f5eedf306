/*
 * Checked exception that carries only a caller-supplied message.
 */
package my.exceptions;

public class NotValidPasswordException extends Exception {

	public NotValidPasswordException(String msg) {
		super(msg);
	}

}
