/*
 * Stand-in for the encrypted-archive library's error (the library is not served by any registry):
 * the archive could not be read, or the password is wrong.
 */
package lib.secure.archive.exception;

public class ArchiveException extends Exception {
	public ArchiveException(String message, Throwable cause) {
		super(message, cause);
	}
}
