package com.elnetec.ted.cli.command.exceptions;

/**
 * Exception thrown when a context file can´t be found.
 */
public class ContextFileNotFoundException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set only by the single-String constructor, and holds the context name or path as given, not
	 * the resolved fallback path.
	 */
	private String argument;

	/**
	 * Constructs a new ContextFileNotFoundException for the specified executon context
	 */
	public ContextFileNotFoundException(String argument) {
		// No detail message is set, so getMessage returns null; the context name is available only
		// through getArgument.
		super();
		this.argument = argument;
	}

	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(Throwable)
	 */
	public ContextFileNotFoundException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String cause, Throwable)
	 */
	public ContextFileNotFoundException(String message, Throwable cause) {
		// Here the String is the detail message, so getArgument returns null.
		super(message, cause);
	}
	
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	 */
	public ContextFileNotFoundException(String message, Throwable cause, boolean enableSuppression,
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
