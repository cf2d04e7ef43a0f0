/*
 * Prints the top-level usage text that lists the available commands and returns the help-displayed
 * code.
 */
package com.elnetec.ted.cli.command.runners.impl;

import com.elnetec.fileaid.common.logging.Level;
import com.elnetec.fileaid.common.logging.Logger;
import com.elnetec.ted.cli.command.ICommandReturnCodes;
import com.elnetec.ted.cli.command.runners.core.ICommandRunnerHelp;

public class CommandRunnerHelp extends BaseCommandRunner implements ICommandRunnerHelp {

	private static final Logger logger = Logger.getLogger(CommandRunnerHelp.class);
	
	public CommandRunnerHelp() {
		// No arguments are stored, since run prints fixed text and never reads getCommandArgs.
		super(null);
	}

	@Override
	public int run() {
		printHelp();
		// Returns the help-displayed code rather than success, the same code the execute command
		// returns for its own help request.
		return ICommandReturnCodes.RETURN_CODE_HELP_DISPLAYED;
	}
	
	private void printHelp() {
		
		logger.log(Level.INFO, "");
		logger.log(Level.INFO, "Usage: TedCLI -cmd | command =<command> options");
		logger.log(Level.INFO, "");
		logger.log(Level.INFO, "Commands:");
		logger.log(Level.INFO, "");
		
		logger.log(Level.INFO, "\texecute");
		logger.log(Level.INFO, "\t\tExecutes a specification from the repository specified");
		logger.log(Level.INFO, "");
		
	}

}
