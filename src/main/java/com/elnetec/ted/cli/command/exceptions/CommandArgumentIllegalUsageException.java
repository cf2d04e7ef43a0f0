package com.elnetec.ted.cli.command.exceptions;

/**
 * Exception thrown when an Commands option is used improperly.
 */
public class CommandArgumentIllegalUsageException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the single-String constructor; the other constructors leave it null.
	 */
	private String argument;

	/**
	 * Constructs a new CommandArgumentIllegalUsageException with null as its detail message.
	 */
	public CommandArgumentIllegalUsageException(String argument) {
		// No detail message is set, so getMessage returns null; the offending argument is
		// available only through getArgument.
		super();
		this.argument = argument;
	}

	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(Throwable)
	 */
	public CommandArgumentIllegalUsageException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String cause, Throwable)
	 */
	public CommandArgumentIllegalUsageException(String message, Throwable cause) {
		// Here the String is the detail message, not the argument, so getArgument returns null.
		super(message, cause);
	}
	
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	 */
	public CommandArgumentIllegalUsageException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}


	/**
	 * @return the argument
	 */
	public String getArgument() {
		return argument;
	}
	
}
