package com.elnetec.ted.cli.command.arguments.core;

import com.elnetec.ted.cli.command.Command;

/**
 * Base interface for supported command arguments
 */
public interface ICommandArguments {

	/*!
	 * Specifies the command whose arguments are represented in implementations of the interface.  
	 */
	Command getCommand();
	
	/*!
	 * Indicates whether or not help is being requested for the command represented by the object.
	 */
	boolean isHelpRequest();
	
}
