/*
 * Marker type for help-command arguments; adds nothing to ICommandArguments.
 */
package com.elnetec.ted.cli.command.arguments.core;

public interface ICommandArgumentsHelp
    extends ICommandArguments {

}
