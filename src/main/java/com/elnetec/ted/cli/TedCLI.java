/*
 * Runs the command-line application: start parses the launch arguments into an ICommandArguments,
 * dispatches the command through processCommand, and turns every outcome into an integer return
 * code handed back to the platform. Parsing and command errors are caught in start and logged with
 * the code they map to, and most of them also print the help text; the context-file handler and
 * the generic handler skip help. processCommand sends HELP and EXECUTE to their runners and treats
 * any other command, including UNKNOWN, as invalid.
 */
package com.elnetec.ted.cli;

import com.elnetec.fileaid.common.logging.Level;
import com.elnetec.fileaid.common.logging.Logger;
import com.elnetec.ted.cli.command.Command;
import com.elnetec.ted.cli.command.ICommandReturnCodes;
import com.elnetec.ted.cli.command.arguments.core.ICommandArguments;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentIllegalUsageException;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentInvalidException;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentMissingException;
import com.elnetec.ted.cli.command.exceptions.CommandInvalidException;
import com.elnetec.ted.cli.command.exceptions.CommandMissingException;
import com.elnetec.ted.cli.command.exceptions.ContextFileNotFoundException;
import com.elnetec.ted.cli.command.runners.impl.CommandRunnerExecute;
import com.elnetec.ted.cli.command.runners.impl.CommandRunnerHelp;
import com.elnetec.ted.cli.command.utils.CommandArgumentParser;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class TedCLI implements IApplication {

    private static final Logger logger = Logger.getLogger(TedCLI.class);

    @Override
    public Object start(IApplicationContext context) throws Exception {
        // Stays null when parsing throws, which is why the generic handler checks it before
        // logging the command name.
        ICommandArguments cmdArgs = null;

        // Starts as success; each catch clause replaces it with its own code, and a normal run
        // replaces it with processCommand's result.
        int returnCode = ICommandReturnCodes.RETURN_CODE_SUCCESS;

        try {
            cmdArgs = CommandArgumentParser.parseArguments(context);
            returnCode = processCommand(cmdArgs);
        } catch (CommandMissingException commMissingExc) {
            logger.log(Level.ERROR,
                    "\n\nAn error occured processing the request. Missing Command." + "\nReturn Code:"
                            + ICommandReturnCodes.RETURN_CODE_MISSING_COMMAND);

            // Help is printed for the user, but its return value is discarded; the error code set
            // next is what start returns.
            printHelp();
            returnCode = ICommandReturnCodes.RETURN_CODE_MISSING_COMMAND;
        } catch (CommandArgumentIllegalUsageException commArgIllegalExc) {
            logger.log(Level.ERROR, "\n\nAn error occurred processing argument \'" + commArgIllegalExc.getArgument()
                    + "\'. Illegal Usage." + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_ARGUMENT_ILLEGAL);

            printHelp();

            returnCode = ICommandReturnCodes.RETURN_CODE_ARGUMENT_ILLEGAL;
        } catch (CommandArgumentInvalidException commArgInvalidExc) {
            logger.log(Level.ERROR, "\n\nAn error occurred processing argument \'" + commArgInvalidExc.getArgument()
                    + "\'. Invalid argument." + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_ARGUMENT_INVALID);

            printHelp();

            returnCode = ICommandReturnCodes.RETURN_CODE_ARGUMENT_INVALID;
        } catch (CommandInvalidException commInvalid) {
            logger.log(Level.ERROR, "\n\nAn error occurred processing command \'" + commInvalid.getCommand()
                    + "\'. Invalid command." + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND);
            printHelp();
            returnCode = ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND;
        } catch (CommandArgumentMissingException commArgMissingExc) {
            logger.log(Level.ERROR, "\n\nAn error occurred processing command. Missing argument \'"
                    + commArgMissingExc.getArgument() + "\'" + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND);

            printHelp();
            returnCode = ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND;
        } catch (ContextFileNotFoundException commExecCtxFileExc) {

            logger.log(Level.ERROR, "\n\nAn error occurred processing command. Specified context file not found: \'"
                    + commExecCtxFileExc.getArgument() + "\'" + "\nReturn Code:"
                    + ICommandReturnCodes.RETURN_CODE_MISSING_CONTEXT);

            // No help is printed for a missing context file, unlike the parsing errors above.
            returnCode = ICommandReturnCodes.RETURN_CODE_MISSING_CONTEXT;
        }

        catch (Exception e) {
            if (cmdArgs != null) {
                logger.log(
                        Level.ERROR, "\n\nAn exception occurred processing command \'" + cmdArgs.getCommand()
                                + "\'. Exception: " + e.toString());
            }

            // The exception object goes to the logger as well. Code 905 is returned for any
            // exception not matched by the earlier clauses, including one thrown from a runner
            // inside processCommand.
            logger.log(Level.ERROR, "\nTedCLI return code: " + ICommandReturnCodes.RETURN_CODE_COMMAND_EXCEPTION, e);

            returnCode = ICommandReturnCodes.RETURN_CODE_COMMAND_EXCEPTION;
        }

        return returnCode;
    }

    /**
     * Empty because start keeps no state after it returns, so there is nothing to stop.
     */
    @Override
    public void stop() {

    }

    private int processCommand(ICommandArguments cmdArgs) {
        int returnCode = ICommandReturnCodes.RETURN_CODE_SUCCESS;
        Command command = cmdArgs.getCommand();
        // Switching on a null command would throw NullPointerException, which start's generic
        // handler turns into code 905.
        switch (command) {
        case HELP:
            // For HELP the return code comes from the help runner itself rather than staying
            // RETURN_CODE_SUCCESS.
            returnCode = printHelp();
            break;

        case EXECUTE:
            returnCode = new CommandRunnerExecute(cmdArgs).run();
            break;

        // UNKNOWN, and any other enum constant without a case here, ends up here: it is logged,
        // help is printed and 902 is returned.
        default:
            logger.log(Level.ERROR, "Command '" + command + "' is not a supported command.");
            printHelp();
            returnCode = ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND;
            break;
        }
        return returnCode;
    }

    /**
     * Used by the HELP command and by the error paths in start; each call builds a new help
     * runner.
     */
    private int printHelp() {
        return new CommandRunnerHelp().run();
    }
}
