package com.elnetec.ted.cli.command.exceptions;

/**
 * Exception thrown when an invalid Command is passed as input
 */
public class CommandInvalidException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the single-String constructor; the other constructors leave it null.
	 */
	private String command;

	/**
	 * Constructs a new CommandInvalidException for the specified command
	 */
	public CommandInvalidException(String command) {
		// No detail message is set, so getMessage returns null; the rejected command is available
		// only through getCommand.
		super();
		this.command = command;
	}

	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(Throwable)
	 */
	public CommandInvalidException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String cause, Throwable)
	 */
	public CommandInvalidException(String message, Throwable cause) {
		// Here the String is the detail message, not the command, so getCommand returns null.
		super(message, cause);
	}
	
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	 */
	public CommandInvalidException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * @return the command
	 */
	public String getCommand() {
		return command;
	}
	
}
