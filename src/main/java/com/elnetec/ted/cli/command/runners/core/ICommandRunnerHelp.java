package com.elnetec.ted.cli.command.runners.core;

/**
 * Interface for Command Runner Help
 */
public interface ICommandRunnerHelp extends ICommandRunner
{
	//No additional methods needed as ICommand Runner exposes the run method only.
	//Implementation specific methods can be added but they are not needed for now.
}
