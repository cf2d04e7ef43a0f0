package com.elnetec.ted.cli.command.exceptions;

import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsExecute;

/**
 * Exception thrown when a mandatory Command argument is missing.
 */
public class CommandArgumentMissingException extends Exception {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each constructor sets at most one of these two fields, so callers must allow for either
	 * being null.
	 */
	private ICommandArgumentsExecute commandArguments;
	private String argument;

	/**
	 * Constructs a new CommandArgumentMissingException with the command
	 * arguments that have the missing argument.
	 * 
	 * @param commandArguments the command arguments that have the missing argument
	 */
	public CommandArgumentMissingException(ICommandArgumentsExecute commandArguments) {
		// Leaves argument null; the missing item is known only from the attached command
		// arguments.
		super();
		this.commandArguments = commandArguments;
	}

	/**
	 * Constructs a new CommandArgumentMissingException for the specified missing argument.
	 * 
	 * @param argument the missing argument
	 */
	public CommandArgumentMissingException(String argument) {
		// Leaves commandArguments null until setCommandArguments is called, for example by a
		// caller that adds context before rethrowing.
		super();
		this.argument = argument;
	}

	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(Throwable)
	 */
	public CommandArgumentMissingException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String cause, Throwable)
	 */
	public CommandArgumentMissingException(String message, Throwable cause) {
		// Here the String is the detail message, so neither field is set.
		super(message, cause);
	}
	
	
	/**
	 * Default constructor for Throwable class.
	 * 
	 * @see java.lang.Throwable#Throwable(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
	 */
	public CommandArgumentMissingException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	/**
	 * @return the argument
	 */
	public String getArgument() {
		return argument;
	}

	/**
	 * @return the commandArguments
	 */
	public ICommandArgumentsExecute getCommandArguments() {
		return commandArguments;
	}
	
	/**
	 * The only mutable state among these exceptions; it replaces any command arguments given at
	 * construction.
	 */
	public void setCommandArguments(ICommandArgumentsExecute arguments) {
		this.commandArguments = arguments;
	}
}
