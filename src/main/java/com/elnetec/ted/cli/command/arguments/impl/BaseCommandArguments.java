/*
 * Holds the raw argument map, keyed by option name with a list of values for each key, and derives
 * a help flag from it that subclasses read and may raise later. The flag starts true only when the
 * map contains the "-help" key.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import com.elnetec.ted.cli.command.Command;
import com.elnetec.ted.cli.command.arguments.core.ICommandArguments;

import java.util.List;
import java.util.Map;

/**
 * The <code>BaseCommandArguments</code> is abstract class that act as the base
 * of every command's argument class
 * 
 */
public abstract class BaseCommandArguments implements ICommandArguments
{
	private static final String ARGUMENT_HELP_KEY = "-help";

	private Map<String, List<String>> arguments;
	private boolean isHelpRequest = false;

	public BaseCommandArguments(Map<String, List<String>> arguments)
	{
		this.arguments = arguments;
		// A null map is accepted and leaves the flag false.
		if (this.arguments != null && this.arguments.containsKey(ARGUMENT_HELP_KEY))
			isHelpRequest = true;
	}

	protected Map<String, List<String>> getArguments()
	{
		return this.arguments;
	}

	@Override
	public boolean isHelpRequest()
	{
		return this.isHelpRequest;
	}

	protected void setHelpRequest(boolean isHelpRequest)
	{
		this.isHelpRequest = isHelpRequest;
	}

	/* (non-Javadoc)
	 * @see com.elnetec.ted.cli.command.arguments.core.ICommandArguments#getCommand()
	 */
	@Override
	abstract public Command getCommand();
}
