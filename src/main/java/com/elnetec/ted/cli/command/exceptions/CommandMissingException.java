package com.elnetec.ted.cli.command.exceptions;

/**
 * Exception thrown when a Command is missing.
 */
public class CommandMissingException extends Exception {
	
	/**
	 * Unlike the other command exceptions this one carries no field, so a message, when given, is
	 * the only detail.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Constructs a new CommandMissingException.
	 */
	public CommandMissingException() {
		// With this constructor getMessage returns null.
		super();
	}

	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String)
	 */
	public CommandMissingException(String message) {
		// The String is the detail message, not a command name.
		super(message);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(Throwable)
	 */
	public CommandMissingException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String cause, Throwable)
	 */
	public CommandMissingException(String message, Throwable cause) {
		super(message, cause);
	}
	
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	 */
	public CommandMissingException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
