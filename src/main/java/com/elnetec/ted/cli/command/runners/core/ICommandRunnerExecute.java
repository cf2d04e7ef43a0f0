package com.elnetec.ted.cli.command.runners.core;

/**
 * Interface for Command Runner Execute
 */
public interface ICommandRunnerExecute extends ICommandRunner
{
	//No additional methods needed as ICommand Runner exposes the run method only.
	//Implementation specific methods can be added but they are not needed for now.
}
