package com.elnetec.ted.cli.command;

/**
 * Enumeration of TED commands
 */
public enum Command {
	
	/*!
	 * View help for TED.
	 */
	HELP,
	/*!
	 * Unknown command
	 */
	UNKNOWN,
    /*!
     * Execute a specification
     */
    EXECUTE
}
