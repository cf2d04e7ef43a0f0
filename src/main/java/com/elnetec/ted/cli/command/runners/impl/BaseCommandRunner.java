/*
 * Holds the parsed command arguments for subclasses, which read them through getCommandArgs and
 * implement run to return a command return code.
 */
package com.elnetec.ted.cli.command.runners.impl;

import com.elnetec.ted.cli.command.arguments.core.ICommandArguments;
import com.elnetec.ted.cli.command.runners.core.ICommandRunner;

abstract public class BaseCommandRunner implements ICommandRunner {

	private ICommandArguments commandArgs;
	
	public BaseCommandRunner(ICommandArguments commandArgs) {
		this.commandArgs = commandArgs;
	}
	
	protected ICommandArguments getCommandArgs() {
		return commandArgs;
	}

	public abstract int run();
	
}
