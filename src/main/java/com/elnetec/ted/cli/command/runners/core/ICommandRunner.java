package com.elnetec.ted.cli.command.runners.core;

/**
 * Implementations report failure through the returned exit code rather than by ending the process,
 * which leaves the caller to decide how to exit.
 */
public interface ICommandRunner
{
	/**
	 * Runs the command to completion. Avoid using System.exit() at all cost!
	 * 
	 * @return an exit code. 0 means successful, otherwise means there was an error. By convention, the higher the
	 *         return value the more serious the error.
	 */
	int run();
}
