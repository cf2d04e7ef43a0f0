/*
 * Argument container for the help command; it carries no arguments and only reports Command.HELP.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import com.elnetec.ted.cli.command.Command;
import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsHelp;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentMissingException;

/**
 * Help command argument metadata container
 * 
 */

public class CommandArgumentsHelp extends BaseCommandArguments implements ICommandArgumentsHelp
{
	public CommandArgumentsHelp() throws CommandArgumentMissingException
	{
		// A null map means the base never looks for "-help", so isHelpRequest stays false and
		// getArguments returns null.
		super(null);
	}

	/* (non-Javadoc)
	 * @see com.elnetec.ted.cli.command.arguments.core.ICommandArguments#getCommand()
	 */
	@Override
	public Command getCommand()
	{
		return Command.HELP;
	}
}
